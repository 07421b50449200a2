package com.pelsalio.ra.nms.netboot;

import com.pelsalio.ra.nms.util.LEObservable;

import java.util.Hashtable;

import org.apache.commons.net.tftp.TFTPRequestPacket;

/**
 * Makes the LETFTPClient of each request and keeps the latest one per remote IP address. Its
 * observers are told of a client when its request arrives and when its transfer completes.
 */
public class LETFTPClientFactory extends LEObservable
{
	// Key: the remote IP address string; value: its latest LETFTPClient.
	Hashtable m_clients = new Hashtable();

	/**
	 * The observers are told of the new client before its transfer starts.
	 */
	public void createClient(TFTPRequestPacket request)
	{
		LETFTPClient client = new LETFTPClient(this, request);
		m_clients.put(client.getRemoteAddress().getHostAddress(), client);
		notifyObservers(client);
		client.start();
	}

	/**
	 * The latest client of that IP address, or null.
	 */
	public LETFTPClient getClient(String ipaddr)
	{
		return (LETFTPClient)m_clients.get(ipaddr);
	}

	/**
	 * Drops a client whose transfer failed, unless a later one of its address has replaced it.
	 */
	void removeClient(LETFTPClient client)
	{
		m_clients.remove(client.getRemoteAddress().getHostAddress(), client);
	}
}
