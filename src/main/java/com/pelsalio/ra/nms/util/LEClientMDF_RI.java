package com.pelsalio.ra.nms.util;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * The remote object of a client program. Calls reach it through LEClientMDF_RI_Stub and
 * LEClientMDF_RI_Skel.
 */
public class LEClientMDF_RI extends UnicastRemoteObject implements LEClientMDF
{
	public LEClientMDF_RI() throws RemoteException
	{
	}

	public LEAppSpecs getAppSpecs()
	{
		return new LEAppSpecs();
	}

	public LEClientPerf getClientPerf()
	{
		return new LEClientPerf();
	}

	public Hashtable getOptionalInfo()
	{
		return (Hashtable)LEAppInfo.s_flags.clone();
	}

	public void receive(LEMessageType msg)
	{
		LEDebug.getLog().logln(20, msg.toString());
	}
}
