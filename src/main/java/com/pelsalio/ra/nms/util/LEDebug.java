package com.pelsalio.ra.nms.util;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Holds the application's debug log. Before initialize the log writes to standard output.
 */
public class LEDebug
{
	static LEDebugLog s_log = new LEDebugLog(new OutputStreamWriter(System.out));

	public static void initialize(Writer out)
	{
		s_log = new LEDebugLog(out);
	}

	public static void initialize(OutputStream out)
	{
		initialize(new OutputStreamWriter(out));
	}

	public static LEDebugLog getLog()
	{
		return s_log;
	}
}
