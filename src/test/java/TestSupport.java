import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Shared test helpers: a scratch home folder, a free port, waiting for a condition, and driving
 * windows as the toolkit would.
 */
public class TestSupport
{
	public static File scratchHome() throws Exception
	{
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	public static int freePort() throws Exception
	{
		try(DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	public static void waitFor(BooleanSupplier condition) throws Exception
	{
		for(int i=0; i<100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	static void ui(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
	}

	// Sends the event as the toolkit would; returns once it is handled or a modal dialog is up.
	static void act(Object c, AWTEvent e) throws Exception
	{
		EventQueue.invokeLater(() -> { if(c instanceof Component) ((Component)c).dispatchEvent(e); else ((MenuComponent)c).dispatchEvent(e); });
		ui(() -> {});
	}

	static void act(Button b) throws Exception
	{
		act(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	static void act(MenuItem m) throws Exception
	{
		act(m, new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getActionCommand()));
	}

	static <T> T win(Class<T> c) throws Exception
	{
		Window[] w = {null};
		waitFor(() -> { for(Window x : Window.getWindows()) if(c.isInstance(x) && x.isShowing()) w[0] = x; return w[0] != null; });
		return c.cast(w[0]);
	}

	// Fills the open pair dialog and presses OK or Cancel.
	static NBBootpDialog dialog(String mac, String ip, boolean ok) throws Exception
	{
		NBBootpDialog d = win(NBBootpDialog.class);
		ui(() -> { d.m_macAddr.setAddress(mac); d.m_ipPanel.setAddress(ip); });
		act(ok ? d.m_ButtonOk : d.m_CancelButton);
		return d;
	}
}
