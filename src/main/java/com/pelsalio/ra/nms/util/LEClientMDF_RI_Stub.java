package com.pelsalio.ra.nms.util;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

/**
 * Client stub of LEClientMDF_RI, paired with LEClientMDF_RI_Skel: the same operations, in the
 * same order, and the same interface hash. Its being here makes the RMI runtime export the
 * object with this stub and dispatch the calls through the skeleton.
 */
@SuppressWarnings("deprecation")
public final class LEClientMDF_RI_Stub extends RemoteStub implements LEClientMDF
{
	private static final Operation[] operations =
	{
		new Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
		new Operation("com.pelsalio.ra.nms.util.LEClientPerf getClientPerf()"),
		new Operation("java.util.Hashtable getOptionalInfo()"),
		new Operation("void receive(com.pelsalio.ra.nms.util.LEMessageType)")
	};

	private static final long interfaceHash = -1242988571582836587L;

	public LEClientMDF_RI_Stub(RemoteRef ref)
	{
		super(ref);
	}

	public LEAppSpecs getAppSpecs() throws RemoteException
	{
		return (LEAppSpecs)call(0, null);
	}

	public LEClientPerf getClientPerf() throws RemoteException
	{
		return (LEClientPerf)call(1, null);
	}

	public Hashtable getOptionalInfo() throws RemoteException
	{
		return (Hashtable)call(2, null);
	}

	public void receive(LEMessageType msg) throws RemoteException
	{
		call(3, msg);
	}

	/**
	 * Makes call opnum, with the argument arg unless it is null, and returns its result.
	 */
	private Object call(int opnum, Object arg) throws RemoteException
	{
		try
		{
			RemoteCall call = ref.newCall(this, operations, opnum, interfaceHash);
			try
			{
				if(arg != null)
					call.getOutputStream().writeObject(arg);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try
			{
				// receive, operation 3, returns nothing.
				return opnum == 3 ? null : call.getInputStream().readObject();
			}
			catch(Exception e)
			{
				throw new UnmarshalException("error unmarshalling return", e);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch(RuntimeException | RemoteException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
