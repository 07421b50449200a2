package com.pelsalio.ra.nms.util;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Debug log. A message is written when its level is at or below the log level: 20 errors only,
 * 30 debug, 40 verbose. Every message is flushed at once.
 */
public class LEDebugLog
{
	PrintWriter m_out;
	int         m_logLevel = 20;

	public LEDebugLog(Writer out)
	{
		m_out = new PrintWriter(out, true);
	}

	public void setLogLevel(int level)
	{
		m_logLevel = level;
	}

	public synchronized void log(int level, String text)
	{
		if(level <= m_logLevel)
		{
			m_out.print(text);
			m_out.flush();
		}
	}

	public synchronized void logln(int level, String text)
	{
		if(level <= m_logLevel)
			m_out.println(text);
	}

	public synchronized void logln(int level, Throwable t)
	{
		if(level <= m_logLevel)
			t.printStackTrace(m_out);
	}

	public void logln(int level)
	{
		logln(level, "");
	}

	public void loglnTime(int level)
	{
		logln(level, new Date().toString());
	}
}
