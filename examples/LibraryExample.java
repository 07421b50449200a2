import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.ui.LEVPNKeyField;
import com.pelsalio.ra.nms.util.*;

import java.awt.*;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.rmi.server.RemoteObject;

/**
 * Shows the library parts that no program of the project uses. Prints its results and leaves the
 * window open; closing the window ends it.
 */
public class LibraryExample
{
	public static void main(String[] args) throws Exception
	{
		// A key field to type into and the LED images, every family in code order.
		LELEDs.Initialize();
		Canvas leds = new Canvas()
		{
			public void paint(Graphics g)
			{
				for(int type=0, x=0; type<=32; type++)
					if(LELEDs.GetLED(type) != null)
						g.drawImage(LELEDs.GetLED(type), x++ * 14, 4, this);
			}
		};
		leds.setPreferredSize(new Dimension(19 * 14, 24));
		Frame frame = new Frame("Library example");
		frame.setLayout(new FlowLayout());
		frame.add(new LEVPNKeyField(8));
		frame.add(leds);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);

		String enc = LECipher.Encrypt("open sesame");
		System.out.println("LECipher: " + enc + " -> " + LECipher.Decrypt(enc));

		LEStreamEncoder encoder = new LEStreamEncoder("netboot");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		encoder.startEncrypt(bytes);
		encoder.encryptLine("first line");
		encoder.encryptLine("second line");
		encoder.startDecrypt(new ByteArrayInputStream(bytes.toByteArray()));
		System.out.println("LEStreamEncoder: " + bytes.size() + " bytes -> " + encoder.decryptLine()
			+ " / " + encoder.decryptLine());

		// The remote object, called through its stub over loopback; receive writes to the debug
		// log, which is standard output here.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		LEAppInfo.setAppName("LibraryExample");
		LEAppInfo.setAppVersion("1.0");
		LEAppInfo.setFlags(args);
		LEClientMDF stub = (LEClientMDF)RemoteObject.toStub(new LEClientMDF_RI());
		System.out.println(stub.getClass().getSimpleName() + " getAppSpecs: " + stub.getAppSpecs());
		System.out.println("getClientPerf: " + stub.getClientPerf());
		System.out.println("getOptionalInfo: " + stub.getOptionalInfo());
		stub.receive(new LEMessageType(1, "hello from the example"));
	}
}
