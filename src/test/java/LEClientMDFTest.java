/*
 * Exports a LEClientMDF_RI over RMI on loopback, calls its four operations through the stub, and
 * then checks that the skeleton refuses a wrong interface hash and an unknown operation. HASH
 * equals the stub's interface hash, so HASH + 1 is a mismatch.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.util.*;
import java.io.StringWriter;
import java.rmi.ServerException;
import java.rmi.UnmarshalException;
import java.rmi.server.*;
import org.junit.Test;

public class LEClientMDFTest
{
	static final long HASH = -1242988571582836587L;

	static LEClientMDF export() throws Exception
	{
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// Exporting happens in the LEClientMDF_RI constructor. toStub must return the
		// LEClientMDF_RI_Stub class, so the calls below go through it.
		LEClientMDF stub = (LEClientMDF)RemoteObject.toStub(new LEClientMDF_RI());
		assertTrue(stub instanceof LEClientMDF_RI_Stub);
		return stub;
	}

	/** The four operations through the stub, over loopback RMI, dispatched by the skeleton. */
	@Test
	public void operationsOverRmi() throws Exception
	{
		StringWriter log = new StringWriter();
		// The debug log goes to a string at its default level of 20, the level receive logs at, so
		// the message can be read back.
		LEDebug.initialize(log);
		LEAppInfo.setAppName("Netboot");
		LEAppInfo.setAppVersion("2.1");
		LEAppInfo.setFlags(new String[] {"-g", "35", "-demo"});
		LEClientMDF stub = export();

		LEAppSpecs specs = stub.getAppSpecs();
		assertEquals("Netboot 2.1", specs.m_title);
		assertEquals(LEAppInfo.getPlatform(), specs.m_platform);
		LEClientPerf perf = stub.getClientPerf();
		assertTrue(perf.m_freeMemory > 0 && perf.m_freeMemory <= perf.m_totalMemory
			&& perf.m_totalMemory <= perf.m_maxMemory && perf.m_threads > 1);
		// -g takes 35 as its value, while -demo comes last and maps to an empty string. The
		// TreeMap fixes the key order.
		assertEquals("{-demo=, -g=35}", new java.util.TreeMap(stub.getOptionalInfo()).toString());
		stub.receive(new LEMessageType(7, "reboot at noon"));
		assertEquals("message 7: reboot at noon", log.toString().trim());

		// A call with a wrong interface hash is refused by the skeleton in the server.
		RemoteRef ref = ((RemoteObject)stub).getRef();
		try
		{
			ref.invoke(ref.newCall((RemoteObject)stub, null, 0, HASH + 1));
			fail();
		}
		catch(ServerException e)
		{
			assertTrue(e.getCause() instanceof SkeletonMismatchException);
		}
	}

	@Test
	public void skeletonErrors() throws Exception
	{
		LEClientMDF_RI_Skel skel = new LEClientMDF_RI_Skel();
		assertThrows(SkeletonMismatchException.class, () -> skel.dispatch(null, null, 0, HASH + 1));
		// Operation 4 lies past the four numbered 0 to 3.
		assertThrows(UnmarshalException.class, () -> skel.dispatch(null, null, 4, HASH));
	}
}
