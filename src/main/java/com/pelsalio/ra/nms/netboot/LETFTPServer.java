package com.pelsalio.ra.nms.netboot;

import com.pelsalio.ra.nms.util.LEDebug;

import java.time.Duration;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPRequestPacket;

/**
 * The TFTP server. Its thread takes the requests that arrive on UDP port 69, or the port in the
 * tftp.port system property, and hands each to the factory, which runs the transfer on a socket
 * of its own.
 */
public class LETFTPServer extends Thread
{
	static LETFTPServer s_server = null;

	LETFTPClientFactory m_factory = new LETFTPClientFactory();
	TFTP                m_tftp = new TFTP();

	public static synchronized LETFTPServer GetServer()
	{
		if(s_server == null)
			s_server = new LETFTPServer();
		return s_server;
	}

	/**
	 * The port is bound here, so requests sent as soon as start returns are not lost. A port that
	 * cannot be bound is logged, and the thread then ends at once.
	 */
	LETFTPServer()
	{
		super("TFTP server");
		m_tftp.setDefaultTimeout(Duration.ZERO);
		try
		{
			m_tftp.open(Integer.getInteger("tftp.port", 69).intValue());
		}
		catch(Exception e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}

	public LETFTPClientFactory getFactory()
	{
		return m_factory;
	}

	public void run()
	{
		while(m_tftp.isOpen())
		{
			try
			{
				// Packets other than requests have no transfer to go to, and are dropped.
				TFTPPacket packet = m_tftp.receive();
				if(packet instanceof TFTPRequestPacket)
					m_factory.createClient((TFTPRequestPacket)packet);
			}
			catch(Exception e)
			{
				LEDebug.getLog().logln(20, e);
			}
		}
	}
}
