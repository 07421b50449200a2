/*
 * Runs a BOOTP packet handler on a free loopback port with a database file holding one pair, and
 * sends it requests from a client socket. Two requests with different transaction ids must each be
 * answered and leave a single row in the list; a MAC missing from the database gets no reply.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.netboot.*;
import com.pelsalio.ra.nms.util.LEAppInfo;
import java.net.*;
import java.nio.file.*;
import org.junit.Test;

/** A BOOTP request from 127.0.0.1 is answered and the client shows in NBBootpMultilist. */
public class BootpServerTest
{
	DatagramSocket c;

	byte[] ask(int port, int xid, int last) throws Exception
	{
		byte[] q = new byte[300];
		q[0] = 1; q[1] = 1; q[2] = 6; q[7] = (byte)xid; q[10] = (byte)0x80;
		byte[] mac = {0, 0x1b, (byte)0xAC, 1, 2, (byte)last};
		System.arraycopy(mac, 0, q, 28, 6);
		c.send(new DatagramPacket(q, 300, InetAddress.getByName("127.0.0.1"), port));
		DatagramPacket p = new DatagramPacket(new byte[600], 600);
		try { c.receive(p); } catch(SocketTimeoutException e) { return null; }
		return p.getData();
	}

	@Test public void replyAndList() throws Exception
	{
		TestSupport.scratchHome();
		LEAppInfo.setAppName("bootptest");
		// The database file is read when the manager is made.
		Files.write(Paths.get(LEAppInfo.getUserAppDirPath("bootpdb.txt")), "00:1B:AC:01:02:03,10.1.2.3\n".getBytes());
		// The 1.5 s timeout is what lets ask return null when no reply comes.
		c = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		c.setSoTimeout(1500);
		int port = TestSupport.freePort();
		System.setProperty("bootp.port", "" + port);
		NBBootpMultilist list = new NBBootpMultilist();
		LEBootPPacketHandler h = new LEBootPPacketHandler();
		list.setObserver(h);
		h.start();
		for(int xid=5; xid<7; xid++)
		{
			byte[] r = ask(port, xid, 3);
			// The reply must echo the request's transaction id, flag byte and MAC, and carry the
			// database address in bytes 16 to 19. The list shows the MAC in lower case even though
			// the file holds it in upper case.
			assertEquals(2, r[0]);
			assertEquals(xid, r[7]);
			assertEquals((byte)0x80, r[10]);
			assertEquals(0xAC, r[30] & 0xff);
			assertEquals("10.1.2.3", InetAddress.getByAddress(java.util.Arrays.copyOfRange(r, 16, 20)).getHostAddress());
			TestSupport.waitFor(() -> list.getNumRows() == 1 && "10.1.2.3".equals(list.getCellItem(0, 1)));
			assertEquals("00:1b:ac:01:02:03", list.getCellItem(0, 0));
		}
		// MAC ending in 04 is not in the database, so the timeout runs out and the row count stays
		// at 1.
		assertNull(ask(port, 7, 4));
		assertEquals(1, list.getNumRows());
	}
}
