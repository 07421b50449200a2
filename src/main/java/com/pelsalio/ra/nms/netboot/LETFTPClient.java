package com.pelsalio.ra.nms.netboot;

import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPAckPacket;
import org.apache.commons.net.tftp.TFTPDataPacket;
import org.apache.commons.net.tftp.TFTPErrorPacket;
import org.apache.commons.net.tftp.TFTPPacket;
import org.apache.commons.net.tftp.TFTPRequestPacket;

/**
 * One TFTP transfer, run on its own thread and socket. A read request sends the file from the
 * user's tftpboot folder; a write request stores the file there. Both modes send the bytes as
 * they are.
 */
public class LETFTPClient extends Thread
{
	// Times a packet is sent when no answer comes within the TFTP default timeout.
	static final int MAX_TRIES = 5;

	LETFTPClientFactory m_factory;
	TFTPRequestPacket   m_request;
	TFTP                m_tftp = new TFTP();
	String              m_state = "TRANSFER IN PROGRESS";
	int                 m_bytes = 0;

	LETFTPClient(LETFTPClientFactory factory, TFTPRequestPacket request)
	{
		m_factory = factory;
		m_request = request;
	}

	public InetAddress getRemoteAddress()
	{
		return m_request.getAddress();
	}

	public String getType()
	{
		return m_request.getType() == TFTPPacket.READ_REQUEST ? "READ" : "WRITE";
	}

	public String getFilePath()
	{
		return m_request.getFilename();
	}

	public String getStateStr()
	{
		return m_state;
	}

	public int getBytesTransferred()
	{
		return m_bytes;
	}

	/**
	 * A completed transfer is announced by the factory; a failed one is dropped from it.
	 */
	public void run()
	{
		File file = new File(LEAppInfo.getUserDirPath("tftpboot"), getFilePath());
		try
		{
			m_tftp.open();
			if(m_request.getType() == TFTPPacket.READ_REQUEST)
				sendFile(file);
			else
				receiveFile(file);
			m_state = "TRANSFER COMPLETE";
			m_factory.notifyObservers(this);
		}
		catch(Exception e)
		{
			LEDebug.getLog().logln(20, e);
			m_factory.removeClient(this);
		}
		m_tftp.close();
	}

	/**
	 * Sends the file in 512-byte blocks; a block shorter than 512 bytes, empty if need be, ends it.
	 */
	void sendFile(File file) throws Exception
	{
		if(!file.isFile())
		{
			m_tftp.send(new TFTPErrorPacket(getRemoteAddress(), m_request.getPort(),
				TFTPErrorPacket.FILE_NOT_FOUND, "File not found"));
			throw new FileNotFoundException(file.getPath());
		}
		FileInputStream in = new FileInputStream(file);
		try
		{
			byte buf[] = new byte[TFTPDataPacket.MAX_DATA_LENGTH];
			int n;
			int block = 1;
			do
			{
				n = in.readNBytes(buf, 0, buf.length);
				exchange(new TFTPDataPacket(getRemoteAddress(), m_request.getPort(), block, buf, 0,
					n), TFTPPacket.ACKNOWLEDGEMENT, block++);
				m_bytes += n;
			}
			while(n == buf.length);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Stores the blocks sent, acknowledging each; a block shorter than 512 bytes is the last.
	 */
	void receiveFile(File file) throws Exception
	{
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			int n = TFTPDataPacket.MAX_DATA_LENGTH;
			int block = 0;
			TFTPPacket ack = new TFTPAckPacket(getRemoteAddress(), m_request.getPort(), block);
			while(n == TFTPDataPacket.MAX_DATA_LENGTH)
			{
				TFTPDataPacket data = (TFTPDataPacket)exchange(ack, TFTPPacket.DATA, ++block);
				n = data.getDataLength();
				out.write(data.getData(), data.getDataOffset(), n);
				m_bytes += n;
				ack = new TFTPAckPacket(getRemoteAddress(), m_request.getPort(), block);
			}
			m_tftp.send(ack);
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Sends the packet, again each time no packet of that type and block number comes back in
	 * time, MAX_TRIES times at most, and returns the packet that came back. Other packets are
	 * ignored; an error packet ends the transfer.
	 */
	TFTPPacket exchange(TFTPPacket packet, int type, int block) throws Exception
	{
		for(int i=0; i<MAX_TRIES; i++)
		{
			m_tftp.send(packet);
			try
			{
				for(;;)
				{
					TFTPPacket in = m_tftp.receive();
					if(in instanceof TFTPErrorPacket)
						throw new IOException(((TFTPErrorPacket)in).getMessage());
					if(in instanceof TFTPAckPacket && type == TFTPPacket.ACKNOWLEDGEMENT
						&& ((TFTPAckPacket)in).getBlockNumber() == block)
						return in;
					if(in instanceof TFTPDataPacket && type == TFTPPacket.DATA
						&& ((TFTPDataPacket)in).getBlockNumber() == block)
						return in;
				}
			}
			catch(SocketTimeoutException e)
			{
			}
		}
		throw new SocketTimeoutException("No answer from " + getRemoteAddress());
	}
}
