import static org.junit.Assert.*;

import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.ui.LEVPNKeyField;
import java.awt.*;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class UiTest
{
	Robot m_r;

	void type(Component f, String s) throws Exception
	{
		f.requestFocus();
		TestSupport.waitFor(() -> f.isFocusOwner());
		for(char c : s.toCharArray())
		{
			int k = c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c);
			m_r.keyPress(k);
			m_r.keyRelease(k);
		}
		m_r.waitForIdle();
	}

	@Test
	public void keyField() throws Exception
	{
		m_r = new Robot();
		m_r.setAutoDelay(5);
		LEVPNKeyField dec = new LEVPNKeyField(2), hex = new LEVPNKeyField();
		Frame fr = new Frame();
		fr.setLayout(new FlowLayout());
		fr.add(dec);
		fr.add(hex);
		fr.pack();
		fr.setVisible(true);
		// A letter and a second '/' are refused, and the 9th key passes the limit of 2+6.
		type(dec, "1a2/3/45678");
		assertEquals("12/34567", dec.getText());
		// "0x" turns hex on (g still refused); deleting the x turns it off, so a is refused.
		type(hex, "0xag/b");
		assertEquals("0xa/b", hex.getText());
		type(hex, "\b\b\b\ba1");
		assertEquals("01", hex.getText());
		fr.dispose();
	}

	@Test
	public void leds() throws Exception
	{
		LELEDs.Initialize();
		for(int t=0; t<34; t++)
			assertEquals("" + t, t%10 < new int[]{6, 6, 4, 3}[t/10], LELEDs.GetLED(t) != null);
		TestSupport.waitFor(() -> LELEDs.GetLED(LELEDs.RED).getWidth(null) == 7);
	}
}
