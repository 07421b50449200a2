import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: a scratch home folder, and waiting for a condition.
 */
public class TestSupport
{
	public static File scratchHome() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		for(int i=0; i<100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}
