/*
 * Loads user properties from properties.txt in the user's application folder into one shared
 * Properties object on first use, and writes them all back only when SaveProperties is called;
 * SetProperty alone changes nothing on disk.
 */
package com.pelsalio.ra.nms.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * User properties, kept in a file in the user's application folder and read on first use.
 */
public class LEProperties
{
	static final String FILE_NAME = "properties.txt";

	static Properties s_props = null;

	static Properties getProperties()
	{
		// s_props is set before the load is tried, so a missing or unreadable file leaves an empty
		// set that later calls keep using, and the file is not read again.
		if(s_props == null)
		{
			s_props = new Properties();
			try(FileInputStream in = new FileInputStream(LEAppInfo.getUserAppDirPath(FILE_NAME)))
			{
				s_props.load(in);
			}
			catch(IOException e)
			{
				// No properties saved yet.
				LEDebug.getLog().logln(40, e);
			}
		}
		return s_props;
	}

	public static String GetProperty(String key)
	{
		return getProperties().getProperty(key);
	}

	public static void SetProperty(String key, String value)
	{
		getProperties().setProperty(key, value);
	}

	public static void SaveProperties()
	{
		try(FileOutputStream out = new FileOutputStream(LEAppInfo.getUserAppDirPath(FILE_NAME)))
		{
			getProperties().store(out, null);
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}
}
