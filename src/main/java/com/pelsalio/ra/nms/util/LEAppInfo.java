package com.pelsalio.ra.nms.util;

import java.io.File;
import java.util.Hashtable;

/**
 * Facts about the running application: its name and version, its command-line flags and the
 * folders it keeps its files in. The home folder is the user.home system property.
 */
public class LEAppInfo
{
	// Command-line flags; a flag given without a value maps to "".
	static Hashtable s_flags = new Hashtable();

	static String  s_appName = "";
	static String  s_appVersion = "";
	static boolean s_isApplet = false;

	// Folder last given to createFullPath, or null.
	static String  s_lastDirectory = null;

	public static void setFlag(String flag, String value)
	{
		s_flags.put(flag, value);
	}

	/**
	 * A flag followed by a word that is not itself a flag takes that word as its value: "-g 35"
	 * gives -g the value 35.
	 */
	public static void setFlags(String args[])
	{
		for(int i=0; i<args.length; i++)
		{
			if(i+1 < args.length && !args[i+1].startsWith("-"))
				setFlag(args[i], args[++i]);
			else
				setFlag(args[i], "");
		}
	}

	public static String getFlag(String flag)
	{
		return (String)s_flags.get(flag);
	}

	public static void setAppName(String name)
	{
		s_appName = name;
	}

	public static void setAppVersion(String version)
	{
		s_appVersion = version;
	}

	public static String getAppTitle()
	{
		return s_appName + " " + s_appVersion;
	}

	public static boolean DemoMode()
	{
		return getFlag("-demo") != null;
	}

	public static void setIsApplet(boolean isApplet)
	{
		s_isApplet = isApplet;
	}

	public static String getPlatform()
	{
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
			+ System.getProperty("os.arch");
	}

	public static String getJavaInfo()
	{
		return System.getProperty("java.vendor") + " " + System.getProperty("java.version");
	}

	public static String getUserDirPath(String name)
	{
		return new File(System.getProperty("user.home"), name).getPath();
	}

	/**
	 * The file of that name in the application's own folder in the user's home, which is created
	 * when missing.
	 */
	public static String getUserAppDirPath(String name)
	{
		File dir = new File(getUserDirPath(s_appName));
		dir.mkdirs();
		return new File(dir, name).getPath();
	}

	public static String createFullPath(String dir, String file)
	{
		s_lastDirectory = dir;
		return new File(dir, file).getPath();
	}

	public static String getLastDirectory()
	{
		return s_lastDirectory;
	}
}
