import com.pelsalio.ra.nms.netboot.LEBootPDatabaseMgr;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEIPPanel;
import com.pelsalio.ra.nms.ui.LEMACAddressPanel;
import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*         Dialog that requests the entry/update of a new/existing MAC address.
*/
public class NBBootpDialog extends Dialog
implements ActionListener, WindowListener
{
	// Input fields and buttons of the dialog.
	LEMACAddressPanel m_macAddr;         // MAC address entry
	LEIPPanel         m_ipPanel;         // IP address entry
	Button            m_ButtonOk;        // OK button
	Button            m_CancelButton;    // Cancel button

	Frame m_parent;

	/**
	 * Stays false unless OK passes MAC validation, so closing the window counts as Cancel.
	 */
	boolean m_isOkay;

	public static final String OKAY   = "Okay";
	public static final String CANCEL = "Cancel";

	/**
	 * The dialog is modal, so setVisible blocks and the constructor returns only after the dialog
	 * closes. Callers read okay() and the address getters afterwards. Null old values leave the
	 * fields empty, which is how Add opens it.
	 */
	public NBBootpDialog(Frame parent, String oldMacAddr, String oldIpAddr)
	{
		super(parent, "MAC Address/IP Address pair", true);

		m_parent = parent;

		// Use a Border Layout for dialog.
		// Buttons go to the south.
		// User input to the north.
		setLayout(new BorderLayout(0, 0));

		m_isOkay = false;

		// Set up buttons
		add("South", layoutButtonPanel());

		// Grid 2x2 consisting of two label/field pairs.
		int rows = 2;
		int cols = 2;
		Component panels[][] = new Component[rows][cols];

		// Add a label/field pair for the MAC Address.
		panels[0][0] = new Label("MAC Address:");
		m_macAddr = new LEMACAddressPanel();
		panels[0][1] = m_macAddr;
		if(oldMacAddr != null)
			m_macAddr.setAddress(oldMacAddr);

		// Add a label/field pair for the IP Address.
		panels[1][0] = new Label("IP Address:");
		m_ipPanel = new LEIPPanel();
		panels[1][1] = m_ipPanel;
		if(oldIpAddr != null)
			m_ipPanel.setAddress(oldIpAddr);

		// Create the grid with label/field pairs.
		LECompGrid addressGrid = new LECompGrid(panels, cols);

		// Enclose within a panel.
		Panel msgPanel = new Panel();
		msgPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		msgPanel.add(addressGrid);

		add("North", msgPanel);

		// The window events we want to watch for
		addWindowListener(this);

		// Desired size/position of this dialog is computed
		// from it's preferred size.
		pack();

		// Make the dialog visible.
		setVisible(true);
	}

	Panel layoutButtonPanel()
	{
		// Create a new panel
		Panel buttons = new Panel();

		// Set FlowLayout to be centered
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		// Panel to hold buttons.
		Panel panel = new Panel();

		// The rows are of even size with 5 spaces between items
		panel.setLayout(new GridLayout(1, 2, 5, 5));

		// Create the 'Okay' button
		m_ButtonOk = new Button("OK");
		m_ButtonOk.setActionCommand(OKAY);
		m_ButtonOk.addActionListener(this);
		panel.add(m_ButtonOk);

		// Create the 'Cancel' button
		m_CancelButton = new Button("Cancel");
		m_CancelButton.setActionCommand(CANCEL);
		m_CancelButton.addActionListener(this);
		panel.add(m_CancelButton);

		// Add the button panel to the 'Buttons' panel.
		buttons.add(panel);

		return buttons;
	}

	/**
	 * Runs when pack creates the peer, before the dialog is shown. It centres over the parent: a
	 * 200x100 dialog over a 400x300 parent at (100,50) lands at (200,150).
	 */
	public void addNotify()
	{
		super.addNotify();

		// Get size of entire dialog (according to LayoutManager)
		Dimension size = getMinimumSize();

		// Get size/loc of main window.
		Dimension parentSize = m_parent.getSize();
		// getLocationOnScreen needs the parent showing on screen, or it throws.
		Point     parentLoc  = m_parent.getLocationOnScreen();

		// Center over parent window.
		setBounds(parentLoc.x+(parentSize.width-size.width)/2, parentLoc.y+(parentSize.height-size.height)/2,
		          size.width, size.height);
	}

	public void actionPerformed(ActionEvent event)
	{
		// Get the requested action.
		String action = event.getActionCommand();

		if(action.equals(OKAY))
		{
			// If MAC address does not validate, cannot exit.
			if(LEBootPDatabaseMgr.VerifyMACAddress(m_macAddr.getAddress()) == false)	 {
				new LEErrorDialog(LEUiUtils.getFrame(this),
					"MAC Address must be in format - xx:xx:xx:xx:xx:xx");
				// An invalid MAC address keeps the dialog open with the user's input intact.
				return;
			}

			// Ok, validation passed.  Close window and return okay to caller.
			m_isOkay = true;
		}
		else if(action.equals(CANCEL))
		{
			m_isOkay = false;
		}

		// Disposing also ends the modal wait in the constructor.
		dispose();

		setVisible(false);
	}

	public boolean okay()
	{
		return m_isOkay;
	}

	public String getMacAddr()
	{
		return m_macAddr.getAddress();
	}

	public String getIPAddr()
	{
		return m_ipPanel.getAddress();
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowClosing(WindowEvent e)
	{
		// Exit button destroys window.  Release OS handles.
		setVisible(false);
		dispose();
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowOpened(WindowEvent e)
	{
	}
}
