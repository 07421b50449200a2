package com.pelsalio.ra.nms.netboot;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * BOOTP server (RFC 951). A request whose client hardware address is in the BOOTP database gets
 * a reply with that IP address, and the observers are told with String[]{mac, ip}.
 */
public class LEBootPPacketHandler extends LEObservable
implements Runnable
{
	static final int BOOTREQUEST = 1;
	static final int BOOTREPLY   = 2;
	static final int CLIENT_PORT = 68;

	// Offsets of the RFC 951 fields; the fixed part ends with the 128-byte file field.
	static final int YIADDR = 16;
	static final int SIADDR = 20;
	static final int CHADDR = 28;
	static final int HEADER_LENGTH = 236;
	static final int PACKET_LENGTH = 300;

	DatagramSocket m_socket;

	/**
	 * Binds the port (67, or the bootp.port system property) and serves on a thread of its own.
	 */
	public void start()
	{
		int port = Integer.getInteger("bootp.port", 67).intValue();
		try
		{
			m_socket = new DatagramSocket(port);
			m_socket.setBroadcast(true);
		}
		catch(IOException e)
		{
			LEDebug.getLog().logln(20, "BOOTP server cannot use port " + port);
			LEDebug.getLog().logln(20, e);
			return;
		}

		Thread thread = new Thread(this, "BOOTP server");
		thread.setDaemon(true);
		thread.start();
	}

	public void run()
	{
		byte buffer[] = new byte[1500];
		while(true)
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				m_socket.receive(packet);
				handleRequest(packet);
			}
			catch(IOException e)
			{
				LEDebug.getLog().logln(20, e);
			}
		}
	}

	void handleRequest(DatagramPacket packet) throws IOException
	{
		byte request[] = packet.getData();
		if(packet.getLength() < HEADER_LENGTH || request[0] != BOOTREQUEST)
			return;

		// The first six bytes of chaddr, as the database keeps them.
		StringBuffer macAddr = new StringBuffer();
		for(int i=0; i<6; i++)
		{
			if(i > 0)
				macAddr.append(':');
			macAddr.append(String.format("%02x", request[CHADDR+i] & 0xff));
		}
		String mac = macAddr.toString();

		String ip = (String)LEBootPDatabaseMgr.GetManager().getDatabase().get(mac);
		if(ip == null)
		{
			LEDebug.getLog().logln(30, "BOOTP request from unknown MAC address " + mac);
			return;
		}

		// Copy op through chaddr (xid, flags, ciaddr, giaddr and chaddr stay), then fill in
		// the reply's own fields.
		byte reply[] = new byte[PACKET_LENGTH];
		System.arraycopy(request, 0, reply, 0, CHADDR + 16);
		reply[0] = BOOTREPLY;
		System.arraycopy(InetAddress.getByName(ip).getAddress(), 0, reply, YIADDR, 4);
		System.arraycopy(InetAddress.getLocalHost().getAddress(), 0, reply, SIADDR, 4);

		// A client without an address yet is answered by broadcast.
		InetAddress to = packet.getAddress();
		int port = packet.getPort();
		if(to.isAnyLocalAddress())
		{
			to = InetAddress.getByName("255.255.255.255");
			port = CLIENT_PORT;
		}
		m_socket.send(new DatagramPacket(reply, reply.length, to, port));

		notifyObservers(new String[]{mac, ip});
	}
}
