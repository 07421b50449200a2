package com.pelsalio.ra.nms.netboot;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The BOOTP database: MAC address (lower case) to IP address. It is kept in a file in the user
 * app folder, read when the manager is made and written after each change. Observers are told
 * of add and import with the Hashtable; delete tells no one, as its callers fix their lists.
 */
public class LEBootPDatabaseMgr extends LEObservable
{
	static final String FILE_NAME = "bootpdb.txt";

	static LEBootPDatabaseMgr s_manager = null;

	Hashtable m_database = new Hashtable();

	public static synchronized LEBootPDatabaseMgr GetManager()
	{
		if(s_manager == null)
			s_manager = new LEBootPDatabaseMgr();
		return s_manager;
	}

	LEBootPDatabaseMgr()
	{
		try
		{
			read(new BufferedReader(new FileReader(LEAppInfo.getUserAppDirPath(FILE_NAME))));
		}
		catch(IOException e)
		{
			// No database saved yet.
			LEDebug.getLog().logln(40, e);
		}
	}

	public Hashtable getDatabase()
	{
		return m_database;
	}

	public void add(String macAddr, String ipAddr)
	{
		m_database.put(macAddr.toLowerCase(), ipAddr);
		save(LEAppInfo.getUserAppDirPath(FILE_NAME));
		notifyObservers(m_database);
	}

	public void delete(String macAddr)
	{
		m_database.remove(macAddr.toLowerCase());
		save(LEAppInfo.getUserAppDirPath(FILE_NAME));
	}

	/**
	 * Replaces the database with the pairs read from the reader, which is closed.
	 */
	public void createDatabase(BufferedReader in)
	{
		m_database.clear();
		try
		{
			read(in);
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, e);
		}
		save(LEAppInfo.getUserAppDirPath(FILE_NAME));
		notifyObservers(m_database);
	}

	/**
	 * Adds each "MAC,IP" line; a line of other than two fields or with a bad MAC is skipped.
	 */
	void read(BufferedReader in) throws IOException
	{
		try
		{
			String line;
			while((line = in.readLine()) != null)
			{
				String fields[] = line.split(",");
				if(fields.length != 2 || !VerifyMACAddress(fields[0].trim()))
				{
					LEDebug.getLog().logln(20, "Skipped BOOTP database line: " + line);
					continue;
				}
				m_database.put(fields[0].trim().toLowerCase(), fields[1].trim());
			}
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Writes the database to the file, one "MAC,IP" pair a line.
	 */
	public void save(String path)
	{
		try(PrintWriter out = new PrintWriter(new FileWriter(path)))
		{
			Enumeration keys = m_database.keys();
			while(keys.hasMoreElements())
			{
				String macAddr = (String)keys.nextElement();
				out.println(macAddr + "," + m_database.get(macAddr));
			}
			if(out.checkError())
				LEDebug.getLog().logln(20, "Could not write " + path);
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}

	/**
	 * True for six two-digit hex pairs joined by ':', either case.
	 */
	public static boolean VerifyMACAddress(String macAddr)
	{
		return macAddr.matches("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}");
	}
}
