import com.pelsalio.ra.nms.netboot.LEBootPPacketHandler;
import com.pelsalio.ra.nms.netboot.LETFTPServer;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Main console window: the BOOTP clients above the TFTP clients. It starts the BOOTP packet
 * handler and the TFTP server that feed the two lists.
 */
public class NBNetbootPanel extends Frame
implements ActionListener
{
	public final static String ACTION_BOOTPDB = "bootpdb";
	public final static String ACTION_EXIT    = "exit";

	// Single shared instance of the console.
	static NBNetbootPanel s_panel = null;

	NBBootpMultilist m_bootpList;
	NBTftpMultilist  m_tftpList;

	public static void Display()
	{
		if(s_panel == null)
			s_panel = new NBNetbootPanel();
		s_panel.setVisible(true);
	}

	private NBNetbootPanel()
	{
		super(LEAppInfo.getAppTitle());

		// Base frame for modal dialogs
		LEUiUtils.SetBaseFrame(this);
		LEColor.CheckColorFlags();
		setBackground(LEColor.getBackground());
		setLayout(new GridLayout(2, 1, 5, 5));

		// File menu
		Menu menu = new Menu("File");
		MenuItem item = new MenuItem("BOOTP Database...");
		item.setActionCommand(ACTION_BOOTPDB);
		item.addActionListener(this);
		menu.add(item);
		item = new MenuItem("Exit");
		item.setActionCommand(ACTION_EXIT);
		item.addActionListener(this);
		menu.add(item);
		MenuBar menuBar = new MenuBar();
		menuBar.add(menu);
		setMenuBar(menuBar);

		m_bootpList = new NBBootpMultilist();
		add(new LEScrollPanel(m_bootpList));
		m_tftpList = new NBTftpMultilist();
		add(new LEScrollPanel(m_tftpList));

		// Answer BOOTP requests and serve boot files.
		LEBootPPacketHandler packetHandler = new LEBootPPacketHandler();
		m_bootpList.setObserver(packetHandler);
		packetHandler.start();
		LETFTPServer.GetServer().start();

		// Closing the console ends the program.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		setSize(900, 400);
	}

	public void actionPerformed(ActionEvent event)
	{
		if(event.getActionCommand().equals(ACTION_BOOTPDB))
			NBBootpDatabasePanel.Display();
		else
			System.exit(0);
	}
}
