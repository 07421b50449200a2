package com.pelsalio.ra.nms.util;

import java.io.Serializable;
import java.lang.management.ManagementFactory;

/**
 * Free, total and maximum memory and the live thread count, at the moment it is made.
 */
public class LEClientPerf implements Serializable
{
	public long m_freeMemory  = Runtime.getRuntime().freeMemory();
	public long m_totalMemory = Runtime.getRuntime().totalMemory();
	public long m_maxMemory   = Runtime.getRuntime().maxMemory();
	public int  m_threads     = ManagementFactory.getThreadMXBean().getThreadCount();

	public String toString()
	{
		return "free " + m_freeMemory + ", total " + m_totalMemory + ", max " + m_maxMemory
			+ " bytes, " + m_threads + " threads";
	}
}
