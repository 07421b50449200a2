import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelsalio.ra.nms.util.LECipher;
import com.pelsalio.ra.nms.util.LEStreamEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class UtilJobsTest
{
	static String run(File home, String main, String arg) throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
			"-cp", System.getProperty("java.class.path"), main, arg).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		return out;
	}

	@Test
	public void zipDirCompressThenZipExpandIntoTftpboot() throws Exception
	{
		File home = TestSupport.scratchHome();
		Path dir = home.toPath().resolve("boot");
		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("a.txt"), "alpha");
		Files.writeString(dir.resolve("sub/b.bin"), "beta");
		run(home, "NBZipDirCompress", dir.toString());
		assertTrue(run(home, "NBZipExpand", dir + ".zip").contains("Creating directory " + home + "/tftpboot"));
		assertEquals("alpha", Files.readString(home.toPath().resolve("tftpboot/a.txt")));
		assertEquals("beta", Files.readString(home.toPath().resolve("tftpboot/sub/b.bin")));

		String out = run(home, "NBZipExpand", home + "/missing.zip");
		assertTrue(out, out.contains("Using directory") && out.contains("FileNotFoundException"));
	}

	@Test
	public void cipherRoundTripsTextsOfOneToSixteenCharacters()
	{
		String text = "Netboot-Secret!?";
		for(int n=1; n<=16; n++)
		{
			String enc = LECipher.Encrypt(text.substring(0, n));
			assertTrue(enc, enc.matches("-?\\d+(\\.-?\\d+){15}"));
			assertEquals(text.substring(0, n), LECipher.Decrypt(enc));
		}
	}

	@Test
	public void streamEncoderGivesLinesBackInOrderThenNull()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LEStreamEncoder encoder = new LEStreamEncoder("pass");
		encoder.startEncrypt(out);
		encoder.encryptLine("first line");
		encoder.encryptLine("a second line, longer than two blocks");
		assertFalse(out.toString().contains("line"));

		LEStreamEncoder decoder = new LEStreamEncoder("pass");
		decoder.startDecrypt(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("first line", decoder.decryptLine());
		assertEquals("a second line, longer than two blocks", decoder.decryptLine());
		assertNull(decoder.decryptLine());
	}
}
