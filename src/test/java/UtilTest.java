/*
 * Tests the netboot utilities in two ways: it runs the zip tools as separate JVMs under a scratch
 * home directory, and it round-trips LECipher and LEStreamEncoder in-process. run starts a class's
 * main with user.home pointed at the scratch folder and fails unless the exit code is 0. The test
 * that sets cipher.key clears it in finally, so later tests see the property unset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelsalio.ra.nms.util.LECipher;
import com.pelsalio.ra.nms.util.LEStreamEncoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class UtilTest
{
	static String run(File home, String main, String arg) throws Exception
	{
		// The child uses the current JVM binary and classpath, and its stderr is merged into
		// stdout so that exception text shows up in the returned output.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
			"-cp", System.getProperty("java.class.path"), main, arg).redirectErrorStream(true).start();
		// Output is drained before waitFor, because a child that fills its pipe would otherwise
		// block and never exit.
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
		// Expanding boot.zip writes into home/tftpboot rather than beside the archive, and entry
		// paths are relative to the zipped folder, so boot/a.txt lands at tftpboot/a.txt.
		assertTrue(run(home, "NBZipExpand", dir + ".zip").contains("Creating directory " + home + "/tftpboot"));
		assertEquals("alpha", Files.readString(home.toPath().resolve("tftpboot/a.txt")));
		assertEquals("beta", Files.readString(home.toPath().resolve("tftpboot/sub/b.bin")));

		// A missing archive still exits with 0 and reports the error only in its output.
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
			// Every length from 1 to 16 gives sixteen dot-separated, possibly negative integers,
			// so even a single character yields 16 numbers.
			assertTrue(enc, enc.matches("-?\\d+(\\.-?\\d+){15}"));
			assertEquals(text.substring(0, n), LECipher.Decrypt(enc));
		}
	}

	@Test
	public void cipherRefusesSeventeenCharactersAndTakesItsKeyFromTheSetting()
	{
		// "seventeen letters" is 17 characters, one past the limit.
		assertThrows(IllegalArgumentException.class, () -> LECipher.Encrypt("seventeen letters"));
		String enc = LECipher.Encrypt("secret");
		System.setProperty("cipher.key", "another");
		try
		{
			assertNotEquals(enc, LECipher.Encrypt("secret"));
			assertNotEquals("secret", LECipher.Decrypt(enc));
		}
		finally
		{
			System.clearProperty("cipher.key");
		}
	}

	@Test
	public void streamEncoderTakesLongPasswordsAndSlowReadsAndRefusesLinesPastItsHeader()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LEStreamEncoder encoder = new LEStreamEncoder("a password of 24 letters");
		encoder.startEncrypt(out);
		// 2041 characters are refused and 2040 accepted, which pins the line limit at exactly
		// 2040.
		assertFalse(encoder.encryptLine("x".repeat(2041)));
		assertTrue(encoder.encryptLine("x".repeat(2040)));
		encoder.encryptLine("last");

		LEStreamEncoder decoder = new LEStreamEncoder("a password of 24 letters");
		// A stream that hands over at most three bytes a read.
		decoder.startDecrypt(new FilterInputStream(new ByteArrayInputStream(out.toByteArray()))
		{
			public int read(byte[] b, int off, int len) throws IOException
			{
				// Capping each read at three bytes makes decryptLine cope with short reads.
				return super.read(b, off, Math.min(len, 3));
			}
		});
		assertEquals("x".repeat(2040), decoder.decryptLine());
		assertEquals("last", decoder.decryptLine());
		// Null marks the end of the stream once every line has been read.
		assertNull(decoder.decryptLine());
	}

	@Test
	public void streamEncoderGivesLinesBackInOrderThenNull()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LEStreamEncoder encoder = new LEStreamEncoder("pass");
		encoder.startEncrypt(out);
		encoder.encryptLine("first line");
		encoder.encryptLine("a second line, longer than two blocks");
		// The ciphertext must not contain the word "line" that both plaintexts share.
		assertFalse(out.toString().contains("line"));

		LEStreamEncoder decoder = new LEStreamEncoder("pass");
		decoder.startDecrypt(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("first line", decoder.decryptLine());
		assertEquals("a second line, longer than two blocks", decoder.decryptLine());
		assertNull(decoder.decryptLine());
	}
}
