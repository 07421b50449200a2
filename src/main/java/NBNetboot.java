import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEDebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class NBNetboot
{
	public static final String APP_NAME    = "NetbootServer";
	public static final String APP_VERSION = "1.0";

	/**
	 * The -g default of 20 is set before the command-line flags are applied, so a -g given on the
	 * command line replaces it.
	 */
	public static void main(String args[])
	{
		// Default logging level.
		LEAppInfo.setFlag("-g", "20");

		// Get the flags
		LEAppInfo.setFlags(args);

		// Set the app name and version.  The app version
		// needs to indicate whether or not this a demo
		// version.
		LEAppInfo.setAppName(APP_NAME);
		// Demo runs carry a suffix on the version, giving "1.0 - DEMO".
		if(LEAppInfo.DemoMode() == true)
			LEAppInfo.setAppVersion(APP_VERSION + " - DEMO");
		else
			LEAppInfo.setAppVersion(APP_VERSION);

		// This is a stand-alone app, not applet
		LEAppInfo.setIsApplet(false);

		// Initialize the debug log
		try
		{
			String fullPath = LEAppInfo.getUserAppDirPath("debuglog.txt");
			File fptr = new File(fullPath);
			LEDebug.initialize(new FileWriter(fptr));
		}
		catch(IOException e)
		{
			// Without a writable log file the log goes to standard output, and the failure becomes
			// its first entry.
			LEDebug.initialize(System.out);
			LEDebug.getLog().logln(20, e);
		}

		// Set the log level
		String level = LEAppInfo.getFlag("-g");
		if(level != null)
		{
			try
			{
				int intLevel = Integer.parseInt(level);
				LEDebug.getLog().setLogLevel(intLevel);
			}
			catch(NumberFormatException nfe)
			{
				// A non-numeric level leaves the log at its current level.
				LEDebug.getLog().logln(20,
					"Bad argument for log level: " + level);
			}
		}

		// Print out the header to the debug log
		WriteLogHeader(LEDebug.getLog(), 20);

		// Pop up the main console window
		try
		{
			NBNetbootPanel.Display();
		}
		catch(Exception e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}

	/**
	* Write out the NetbootServer info to the debug log.
	*/
	public static void WriteLogHeader(LEDebugLog log, int level)
	{
		String debugLevelString = "No Debugging";
		// Stays 20 when the -g flag is missing or not a number.
		int intLevel = 20;

		log.logln(level, LEAppInfo.getAppTitle());
		log.log(level, "Started: ");
		log.loglnTime(level);

		// Process the log level flag
		String strLevel = LEAppInfo.getFlag("-g");
		try
		{
			intLevel = Integer.parseInt(strLevel);
		}
		catch(Exception e)
		{
		}

		// 40 and up reads "Verbose", 30 to 39 "Debug", 20 to 29 "Errors Only", 10 to 19 "Fatal Errors
		// Only"; a level of 35 gives "Debug".
		if(intLevel >= 40)
			debugLevelString = "Verbose";
		else if(intLevel >= 30)
			debugLevelString = "Debug";
		else if(intLevel >= 20)
			debugLevelString = "Errors Only";
		else if(intLevel >= 10)
			debugLevelString = "Fatal Errors Only";

		log.log(level, "Debug Level: ");
		log.logln(level, debugLevelString);

		log.log(level, "Platform: ");
		log.logln(level, LEAppInfo.getPlatform());

		log.log(level, "Java: ");
		log.logln(level, LEAppInfo.getJavaInfo());

		// Newline after header
		log.logln(level);
	}
}
