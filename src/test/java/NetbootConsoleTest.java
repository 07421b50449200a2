/*
 * Starts the whole program through NBNetboot.main on free BOOTP and TFTP ports with a scratch
 * home. It then checks the console title and the debug log header, and that a pair added through
 * the database window is served over BOOTP and shown in the console, as is a TFTP read.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.util.LEAppInfo;
import java.awt.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.Arrays;
import org.apache.commons.net.tftp.*;
import org.junit.*;

/** The main console, started by NBNetboot.main as the program is. */
public class NetbootConsoleTest extends TestSupport
{
	static File home;
	static int bootp, tftp;

	@BeforeClass public static void start() throws Exception
	{
		home = scratchHome();
		System.setProperty("bootp.port", "" + (bootp = freePort()));
		System.setProperty("tftp.port", "" + (tftp = freePort()));
		// -g 35 sets the log level, which the log header names Debug.
		NBNetboot.main(new String[]{"-g", "35"});
	}

	static String log() throws Exception
	{
		return Files.readString(home.toPath().resolve("NetbootServer/debuglog.txt"));
	}

	@Test public void mainOpensConsoleAndWritesLogHeader() throws Exception
	{
		assertEquals("NetbootServer 1.0", win(NBNetbootPanel.class).getTitle());
		String log = log();
		assertTrue(log, log.startsWith("NetbootServer 1.0\nStarted: ") && log.contains("\nDebug Level: Debug\nPlatform: "
			+ LEAppInfo.getPlatform() + "\nJava: " + LEAppInfo.getJavaInfo() + "\n\n"));
		// A second start rewrites the log: the bad level is reported first, the program falls back
		// to errors only, and -demo marks the title.
		NBNetboot.main(new String[]{"-g", "abc", "-demo"});
		log = log();
		assertTrue(log, log.startsWith("Bad argument for log level: abc\nNetbootServer 1.0 - DEMO\n") && log.contains("Level: Errors Only\n"));
	}

	@Test public void consoleServesPairAddedInItsDatabaseWindow() throws Exception
	{
		NBNetbootPanel c = win(NBNetbootPanel.class);
		act(c.getMenuBar().getMenu(0).getItem(0));
		act((Button)((Container)win(NBBootpDatabasePanel.class).m_buttons.getComponent(0)).getComponent(0));
		dialog("00:1b:ac:01:02:03", "10.1.2.3", true);

		InetAddress lo = InetAddress.getByName("127.0.0.1");
		byte[] q = new byte[300];
		q[0] = q[1] = 1; q[2] = 6; q[29] = 0x1b; q[30] = (byte)0xac; q[31] = 1; q[32] = 2; q[33] = 3;
		DatagramPacket r = new DatagramPacket(new byte[300], 300);
		try(DatagramSocket s = new DatagramSocket(0, lo))
		{
			s.setSoTimeout(5000);
			s.send(new DatagramPacket(q, 300, lo, bootp));
			s.receive(r);
		}
		assertArrayEquals(new byte[]{10, 1, 2, 3}, Arrays.copyOfRange(r.getData(), 16, 20));
		waitFor(() -> c.m_bootpList.getNumRows() == 1 && "10.1.2.3".equals(c.m_bootpList.getCellItem(0, 1)));

		Files.createDirectories(home.toPath().resolve("tftpboot"));
		// The TFTP server serves files from tftpboot in the home folder, and the 700-byte size
		// should show in column 4 of the TFTP list.
		Files.write(home.toPath().resolve("tftpboot/boot.img"), new byte[700]);
		TFTPClient t = new TFTPClient();
		t.open();
		t.receiveFile("boot.img", TFTP.BINARY_MODE, new ByteArrayOutputStream(), lo, tftp);
		waitFor(() -> c.m_tftpList.getNumRows() == 1 && "700".equals(c.m_tftpList.getCellItem(0, 4)));
	}
}
