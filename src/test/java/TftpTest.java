/*
 * Starts the shared TFTP server once on a free loopback port, serving a tftpboot folder in a
 * scratch home, and exchanges files with it through a commons-net client. Reads must return the
 * file and show in NBTftpMultilist, writes must store the file, a missing file must end the
 * transfer, and an unacknowledged block must be sent again.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.netboot.LETFTPServer;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.apache.commons.net.tftp.*;
import org.junit.*;

/**
 * The TFTP server, with commons-net as the device on 127.0.0.1, and the console's client list.
 */
public class TftpTest
{
	static File s_boot;
	static int s_port;
	static NBTftpMultilist s_list;
	static InetAddress s_lo;
	TFTPClient m_tftp = new TFTPClient();

	@BeforeClass
	public static void start() throws Exception
	{
		s_boot = new File(TestSupport.scratchHome(), "tftpboot");
		s_boot.mkdir();
		s_lo = InetAddress.getByName("127.0.0.1");
		s_port = TestSupport.freePort();
		System.setProperty("tftp.port", "" + s_port);
		LETFTPServer.GetServer().start();
		s_list = new NBTftpMultilist();
	}

	static byte[] file(String name, int n) throws IOException
	{
		byte b[] = new byte[n];
		// The contents are seeded by the size, so the same n always gives the same bytes. A null
		// name only returns them without writing a file.
		new Random(n).nextBytes(b);
		if(name != null)
			Files.write(new File(s_boot, name).toPath(), b);
		return b;
	}

	// Whether the list's one row (127.0.0.1) shows these cells from column 1 on.
	static boolean row(String... cells)
	{
		for(int i=0; i<cells.length; i++)
			if(!cells[i].equals(s_list.getCellItem(0, i + 1)))
				return false;
		return "127.0.0.1".equals(s_list.getCellItem(0, 0));
	}

	@Test
	public void readSendsFileAndListsIt() throws Exception
	{
		// 1300 bytes go out as blocks of 512, 512 and 276.
		byte b[] = file("boot.img", 1300);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		m_tftp.open();
		m_tftp.receiveFile("boot.img", TFTP.BINARY_MODE, out, s_lo, s_port);
		assertArrayEquals(b, out.toByteArray());
		TestSupport.waitFor(() -> row("READ", "boot.img", "TRANSFER COMPLETE", "1300"));
	}

	@Test
	public void writeStoresFile() throws Exception
	{
		// 1024 bytes fill exactly two blocks, so the upload ends with an empty third block. The
		// file is checked once it reaches full length.
		byte b[] = file(null, 1024);
		m_tftp.open();
		m_tftp.sendFile("up.bin", TFTP.BINARY_MODE, new ByteArrayInputStream(b), s_lo, s_port);
		File f = new File(s_boot, "up.bin");
		TestSupport.waitFor(() -> f.length() == 1024);
		assertArrayEquals(b, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void missingFileIsErrorAndRowTerminated() throws Exception
	{
		m_tftp.open();
		try
		{
			m_tftp.receiveFile("none", TFTP.BINARY_MODE, new ByteArrayOutputStream(), s_lo, s_port);
			fail();
		}
		catch(IOException e)
		{
			assertTrue(e.getMessage().endsWith("File not found"));
		}
		TestSupport.waitFor(() -> row("READ", "none", "TRANSFER TERMINATED"));
	}

	// A block whose ACK does not come in time is sent again.
	@Test
	public void unackedBlockIsResent() throws Exception
	{
		file("r", 600);
		TFTP t = new TFTP();
		// A long client timeout, so the client waits for the server's resend instead of giving up.
		t.setDefaultTimeout(Duration.ofSeconds(9));
		t.open();
		t.send(new TFTPReadRequestPacket(s_lo, s_port, "r", TFTP.BINARY_MODE));
		t.receive();
		// The first block 1 is left unacknowledged, so the next packet must be block 1 again, sent
		// from the server's transfer port.
		TFTPDataPacket d = (TFTPDataPacket)t.receive();
		assertEquals(1, d.getBlockNumber());
		t.send(new TFTPAckPacket(s_lo, d.getPort(), 1));
		// With 600 bytes, block 2 holds the last 88.
		assertEquals(88, ((TFTPDataPacket)t.receive()).getDataLength());
		t.send(new TFTPAckPacket(s_lo, d.getPort(), 2));
		t.close();
	}
}
