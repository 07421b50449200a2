/*
 * Routes each incoming remote call on an LEClientMDF_RI server object by its operation number.
 * dispatch first checks the caller's interface hash, then reads any argument from the call,
 * invokes the matching server method and writes its result back. The positions in the operations
 * table are the operation numbers used in the switch, so the two must keep the same order.
 */
package com.pelsalio.ra.nms.util;

//=============================================================================
// class LEClientMDF_RI_Skel
//=============================================================================
public final class LEClientMDF_RI_Skel implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = 
    {
	    new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEAppSpecs getAppSpecs()"),
	    new java.rmi.server.Operation("com.pelsalio.ra.nms.util.LEClientPerf getClientPerf()"),
	    new java.rmi.server.Operation("java.util.Hashtable getOptionalInfo()"),
	    new java.rmi.server.Operation("void receive(com.pelsalio.ra.nms.util.LEMessageType)")
    };
    
    /**
     * Must equal the hash sent by the caller's stub; any other value is refused before the object
     * is cast or any stream is read.
     */
    private static final long interfaceHash = -1242988571582836587L;
    
    public java.rmi.server.Operation[] getOperations() {
	// A copy is returned so callers cannot change the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	LEClientMDF_RI server = (LEClientMDF_RI) obj;
	switch (opnum) {
	case 0: // getAppSpecs()
	    {
		// These operations take no arguments, so the input stream is released before the server
		// method runs; true marks the result stream as a normal return.
		call.releaseInputStream();
		com.pelsalio.ra.nms.util.LEAppSpecs $result = server.getAppSpecs();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1: // getClientPerf()
	    {
		call.releaseInputStream();
		com.pelsalio.ra.nms.util.LEClientPerf $result = server.getClientPerf();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	      
        case 2: // getOptionalInfo()
        {
            call.releaseInputStream();
            java.util.Hashtable $result = server.getOptionalInfo();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
	case 3: // receive(com.pelsalio.ra.nms.util.LEMessageType)
	    {
		com.pelsalio.ra.nms.util.LEMessageType $param_LEMessageType_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_LEMessageType_1 = (com.pelsalio.ra.nms.util.LEMessageType) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released in finally, so the input stream is freed whether or not reading the
		    // argument succeeds.
		    call.releaseInputStream();
		}
		server.receive($param_LEMessageType_1);
		try {
		    // For this void method, opening the result stream with nothing written still reports a
		    // normal return; exceptions thrown by server methods leave dispatch unchanged.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	      
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
