package com.pelsalio.ra.nms.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * What a client program tells a remote manager about itself, and how it takes a message.
 */
public interface LEClientMDF extends Remote
{
	public LEAppSpecs getAppSpecs() throws RemoteException;

	public LEClientPerf getClientPerf() throws RemoteException;

	/** A copy of the flags the program was started with. */
	public Hashtable getOptionalInfo() throws RemoteException;

	public void receive(LEMessageType msg) throws RemoteException;
}
