import com.pelsalio.ra.nms.netboot.LEBootPDatabaseMgr;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEProperties;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * Single frame for viewing and editing the BOOTP database. Every change goes through
 * LEBootPDatabaseMgr rather than straight into the list.
 */
public class NBBootpDatabasePanel extends Frame
implements ActionListener, WindowListener, LEMLListener
{
	public final static String ACTION_IMPORT   = "import";
	public final static String ACTION_EXPORT   = "export";
	public final static String ACTION_CLOSE    = "close";
	public final static String ACTION_ADD      = "add";
	public final static String ACTION_DELETE   = "delete";
	public final static String ACTION_EDIT     = "edit";

    static final String PROP_BOOTPDATA_X      = "bootpdata_x";
    static final String PROP_BOOTPDATA_Y      = "bootpdata_y";
    static final String PROP_BOOTPDATA_W      = "bootpdata_w";
    static final String PROP_BOOTPDATA_H      = "bootpdata_h";
    /**
     * Keys under which the window bounds and list height persist between sessions.
     */
    static final String PROP_BOOTPDATA_LIST_H = "bootpdata_list_h";

	// Single shared instance of the panel.
	static NBBootpDatabasePanel s_panel = null;

	// Panel's layout...
	NBBootpDatabaseForm  m_bootpForm;
	Panel           	 m_buttons;

	Button m_edit;
	Button m_delete;

	boolean				m_changed;
	boolean		        m_isIconified;

	// Window icons.
	static Image s_main32;
	static Image s_main16;

	// Menu bar.
	MenuBar m_menubar;

	// Remember this console's bounds
	Rectangle m_bounds;
	/**
	 * List height in pixels, replaced by the saved value when all saved values parse.
	 */
	int m_bootpDataListH = 150;

	/**
	 * Reuses the one frame when it can. A hidden frame is reshown with its current bounds; an
	 * iconified one is disposed and rebuilt, which reloads the saved properties.
	 */
	public static void Display()
	{
        if(s_panel == null)
			s_panel = new NBBootpDatabasePanel();
        else if(s_panel.isIconified() == true)
        {
			s_panel.dispose();
        	s_panel = new NBBootpDatabasePanel();
		}
		else
        {
            s_panel.setVisible(true);
            s_panel.show();
            s_panel.setActiveDimension();
		}
	}

	/**
	 * Builds and shows the frame. loadProperties must run before setVisible, because showing calls
	 * addNotify, which sizes the window from m_bounds.
	 */
	private NBBootpDatabasePanel()
	{
		super("BOOTP Server Database");

		// Base frame for modal dialogs
		LEUiUtils.SetBaseFrame(this);

		// Make sure colors are right
		LEColor.CheckColorFlags();

		m_changed = false;
		m_isIconified = false;

		// Read in user properties
		loadProperties();

		// The window events we want to watch for
		addWindowListener(this);

		// Set the layout of the main panel.
		setLayout(new BorderLayout(5, 5));

		// Use the standard background color.
		setBackground(LEColor.getBackground());

		// Add a menu
		m_menubar = createMenuBar();
		setMenuBar(m_menubar);

		// Create the LEMultiList database panel
		m_bootpForm = new NBBootpDatabaseForm();
		add("Center", new LEScrollPanel(m_bootpForm));

		// Add buttons at the south panel
		add("South", createButtons());

		// Row events from the list drive editing and the button state.
		m_bootpForm.addListener(this);

		// Make the boot panel visible.
		setVisible(true);
	}

	public void addNotify()
	{
		// The peer must exist before its font is read and the initial size is applied.
		super.addNotify();

		// Set the default font
		LEFont.setDefaultFont(getFont());

	 	// Set default size ASAP
		setInitialDimension();

		try
		{
			// Set up main window icon - 32x32
			s_main32 = LEResource.GetImage("lucent_32.gif");
			s_main16 = LEResource.GetImage("lucent_16.gif");

			// Without the large icon the frame keeps its default icon.
			if(s_main32 == null)
				return;

			setIconImage(s_main32);
		}
		catch(Exception e)
		{
			// A missing image resource is logged and does not stop the frame from opening.
			LEDebug.getLog().logln(20, e);
		}
	}

	/**
	* Interprets events of type LEMLEvent.
	* @param A LEMLEvent.
	*/
	public void onLEMLEvent(LEMLEvent event)
	{
		// Event type 6 opens the row for editing
		if(event.getType() == 6)
		{
			LEDebug.getLog().logln(20,
				"Received onLMLeEvent " + event.getType());

			// If the edit button is enabled, that means that only
			// one MAC/IP address pair is selected.  Allow definitions
			// to be edited.
			if(m_edit.isEnabled())
			{
				edit(event.getRow());
			}
	 	}
		// Event type 3 updates the button state
		else if(event.getType() == 3)
		{
			setState();
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		// Get the requested action.
		String action = event.getActionCommand();

		// Close only hides the frame, so Display can reshow the same instance.
		if(action.equals(ACTION_CLOSE))
		{
			// Save user properties
			saveProperties();

			// And make ourselves disappear..
			setVisible(false);
		}
		else if(action.equals(ACTION_IMPORT))
		{
			importFile();
			m_changed = true;
		}
		else if(action.equals(ACTION_EXPORT))
		{
			exportFile();
		}
		else if(action.equals(ACTION_ADD))
		{
			// Create a dialog window which allows the user
			// to input a MAC address and corresponding IP
			// address.
			NBBootpDialog pairDlg = new NBBootpDialog(this, null, null);

			// If the user clicked 'OK' button, then add
			// MAC/IP address pair to database.
			if(pairDlg.okay() == true)
			{
				// Only an accepted dialog changes the database; Cancel or closing the dialog
				// leaves it as it was.
				LEBootPDatabaseMgr.GetManager().add(
					pairDlg.getMacAddr(), pairDlg.getIPAddr());

				m_changed = true;
			}
		}
		else if(action.equals(ACTION_EDIT))
		{
			// Get the row of the selected item. Note, this only
            // works if only 1 item is selected.  Multiple selections
			// is not allowed for edit & retrieve operation.
			int selectedRows[] = m_bootpForm.getSelectedRows();
			// Edit needs exactly one selected row; zero or several selected rows do nothing.
			if(selectedRows.length==1)
			{
				// Edit selected item.
				edit(selectedRows[0]);

				m_changed = true;
			}
		}
		else if(action.equals(ACTION_DELETE))
		{
			// Delete items selected by user
			delete();

			m_changed = true;
		}
		else
			LEDebug.getLog().logln(20,
				"Unknown LEConsole Action: " + action);
	}

	/**
	* Edit/Modify selected item.
	*/
	void edit(int row)
	{
		// Get MAC address and IP address of selected item
		String oldMacAddr = (String)m_bootpForm.getCellItem(row,0);
		String oldIPAddr = (String)m_bootpForm.getCellItem(row,1);

		// Create a dialog window which allows the user
		// to input a MAC address and corresponding IP
		// address.
		NBBootpDialog pairDlg = new NBBootpDialog(this, oldMacAddr, oldIPAddr);

		// If the user clicked 'OK' button, then add
		// MAC/IP address pair to database.
		if(pairDlg.okay() == true)
		{
			// The old entry is removed before the new one is added, so changing the MAC address
			// leaves no stale entry. Reversing the order would delete the new pair whenever the
			// MAC address is unchanged.
			LEBootPDatabaseMgr.GetManager().delete(oldMacAddr);
			LEBootPDatabaseMgr.GetManager().add(
				pairDlg.getMacAddr(), pairDlg.getIPAddr());
		}
	}

	/**
	* Delete items selected by the user.
	*/
	void delete()
	{
		// Retrieve the index of each item selected
		// for deletion.
		int selectedRows[] = m_bootpForm.getSelectedRows();

		// Delete MAC/IP address pair of each item selected
		// from BOOTP address database.
		for(int i=0; i<selectedRows.length; i++)
		{
			// Get MAC address of selected item
			String macAddr = (String)m_bootpForm.getCellItem(selectedRows[i],0);

			// Delete MAC address from BOOTP database
			LEBootPDatabaseMgr.GetManager().delete(macAddr);
		}

		// Delete selected rows from multi-list
		m_bootpForm.deleteRows(selectedRows);
	}

	/**
	 * Enables Delete for one or more selected rows and Edit for exactly one; with none selected
	 * both are disabled. The null checks cover calls made before createButtons has built the
	 * buttons.
	 */
	void setState()
	{
		// Determine how many MAC/IP pairs are selected
		int selectedRows[] = m_bootpForm.getSelectedRows();

		// # of selected rows must be greater than zero
		if(selectedRows.length > 0)
		{
			// If the delete button exists, it can be enabled
			if(m_delete != null)
				m_delete.setEnabled(true);

			// If the edit button exists, it can only be
			// enabled if only a single row is selected.
			// Edit does not support edit/retrieve of multiple
			// rows at a time.
			if(m_edit != null)
			{
				if(selectedRows.length==1)
					m_edit.setEnabled(true);
				else
					m_edit.setEnabled(false);
			}
		}
		else
		{
			// If the delete button exists, disable if no rows selected
			if(m_delete != null)
				m_delete.setEnabled(false);

			// If the edit button exists, disable if no rows selected
			if(m_edit != null)
				m_edit.setEnabled(false);
		}
	}

	/**
	 * File menu with import, export and close, all routed to actionPerformed by action command.
	 */
	MenuBar createMenuBar()
	{
		MenuBar menuBar = new MenuBar();
		MenuItem item;

		// Create the File menu
		Menu menu = new Menu("File");

		// Create a menu item for importing the database from file
		item = new MenuItem("Import From File...");
		item.setActionCommand(ACTION_IMPORT);
		item.addActionListener(this);
		menu.add(item);

		// Create a menu item for exporting the database to file
		item = new MenuItem("Export To File...");
		item.setActionCommand(ACTION_EXPORT);
		item.addActionListener(this);
		menu.add(item);

		// Add a close menu item
		item = new MenuItem("Close");
		item.setActionCommand(ACTION_CLOSE);
		item.addActionListener(this);
		menu.add(item);

		// Add the file menu to the menu bar
		menuBar.add(menu);

		return menuBar;
	}

	private Panel createButtons()
	{
		// Create a new panel
		m_buttons = new Panel();

		// Set FlowLayout to be centered
		m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		// Panel to hold buttons.
		Panel panel = new Panel();

		// The rows are of even size with 5 spaces between items
		panel.setLayout(new GridLayout(1, 3, 5, 5));

		// Create the 'Add' button
		Button button = new Button("Add...");
		// With a nonzero row count GridLayout ignores the column argument, so all four buttons
		// share one row of equal cells.
		panel.add(button);
		button.setActionCommand(ACTION_ADD);
		button.addActionListener(this);

		// Create the 'Edit' button
		m_edit = new Button("Edit...");
		panel.add(m_edit);
		m_edit.setActionCommand(ACTION_EDIT);
		m_edit.addActionListener(this);
		// Edit and Delete start disabled until a selection event calls setState.
		m_edit.setEnabled(false);

		// Create the 'Delete' button
		m_delete = new Button("Delete");
		panel.add(m_delete);
		m_delete.setActionCommand(ACTION_DELETE);
		m_delete.addActionListener(this);
		m_delete.setEnabled(false);

		// Create the 'Close' button
		button = new Button("Close");
		panel.add(button);
		button.setActionCommand(ACTION_CLOSE);
		button.addActionListener(this);
		button.setEnabled(true);

		// Add the button panel to the 'Buttons' panel.
		m_buttons.add(panel);

		Panel statusTextPanel = new Panel();
		statusTextPanel.setBackground(LEColor.getBackground());
		statusTextPanel.setLayout(new BorderLayout(5, 5));
		statusTextPanel.add("Center", m_buttons);

		// Return the panel holding the buttons.
		return statusTextPanel;
	}

	/**
	 * Loads the database from a user-chosen file; cancelling the file dialog changes nothing.
	 */
	private void importFile()
	{
		String path;
		String dir;
		String file;

		// Base frame for modal dialogs
		FileDialog fileDlg =
			new FileDialog(LEUiUtils.GetBaseFrame(),
				"Import From File", FileDialog.LOAD);

		// Default directory
		dir = LEAppInfo.getLastDirectory();
		if(dir != null)
			fileDlg.setDirectory(dir);

		// Ask the user to select an import file.
		fileDlg.show();
		// The modal FileDialog blocks in show until the user picks a file or cancels.
		dir = fileDlg.getDirectory();
		file = fileDlg.getFile();

		// If the user hit cancel, file is null.
		if(file != null)
		{
			// Build the full path of the selected file
			path = LEAppInfo.createFullPath(dir, file);

			// Open the file
			File fptr = new File(path);
			try
			{
				// Read database from file
				BufferedReader csvFile = new BufferedReader(new FileReader(fptr));

				// The manager receives the open reader and builds the database from it.
				LEBootPDatabaseMgr.GetManager().createDatabase(csvFile);
			}
			catch(FileNotFoundException e)
			{
				// Display error to user if file could not be found.
				new LEErrorDialog(LEUiUtils.getFrame(this),
				"Could not find file " + path);
				// If the file cannot be opened, createDatabase never runs and the database keeps
				// its contents.
				return;
			}
		}
	}

	/**
	 * Writes the current database to a user-chosen path; cancelling writes nothing.
	 */
	private void exportFile()
	{
		String path;
		String dir;
		String file;

		// Base frame for modal dialogs
		FileDialog fileDlg =
			new FileDialog(LEUiUtils.GetBaseFrame(),
				"Export To File", FileDialog.SAVE);

		// Default directory
		dir = LEAppInfo.getLastDirectory();
		if(dir != null)
			fileDlg.setDirectory(dir);

		// Ask the user to select an export file.
		fileDlg.show();
		dir = fileDlg.getDirectory();
		file = fileDlg.getFile();

		// If the user hit cancel, file is null.
		if(file != null)
		{
			// Build the full path of the selected file
			path = LEAppInfo.createFullPath(dir, file);

			// Save database to export file
			LEBootPDatabaseMgr.GetManager().save(path);
		}
	}

	/**
	* Read user defined properties from a property file in the user directory.
	*/
	void loadProperties()
	{
		// Any parse failure skips the remaining keys and leaves m_bounds null, so
		// setInitialDimension falls back to 400x300 at the origin.
		try
		{
			int loadedX;
			int loadedY;
			int loadedWidth;
			int loadedHeight;

			loadedX = loadedY = 0;
			loadedWidth = 400;
			loadedHeight = 300;

			String value = LEProperties.GetProperty(PROP_BOOTPDATA_X);
			if(value != null)
				loadedX = Integer.parseInt(value);
			value = LEProperties.GetProperty(PROP_BOOTPDATA_Y);
			if(value != null)
				loadedY = Integer.parseInt(value);
			value = LEProperties.GetProperty(PROP_BOOTPDATA_W);
			if(value != null)
				loadedWidth = Integer.parseInt(value);
			value = LEProperties.GetProperty(PROP_BOOTPDATA_H);
			if(value != null)
				loadedHeight = Integer.parseInt(value);
			value = LEProperties.GetProperty(PROP_BOOTPDATA_LIST_H);
			if(value != null)
				m_bootpDataListH = Integer.parseInt(value);

			m_bounds = new Rectangle(loadedX, loadedY, loadedWidth, loadedHeight);
		}
		catch(Exception e)
		{
			LEDebug.getLog().logln(20, e);
		}
	}

	/**
	* Save user defined properties to a property file in the user directory.
	*/
	void saveProperties()
	{
		// Save the current bootpData window's bounds
		Rectangle bounds = getBounds();
		LEProperties.SetProperty(PROP_BOOTPDATA_X, Integer.toString(bounds.x));
		LEProperties.SetProperty(PROP_BOOTPDATA_Y, Integer.toString(bounds.y));
		LEProperties.SetProperty(PROP_BOOTPDATA_W, Integer.toString(bounds.width));
		LEProperties.SetProperty(PROP_BOOTPDATA_H, Integer.toString(bounds.height));

		// Save window dimensions
		LEProperties.SetProperty(PROP_BOOTPDATA_W, Integer.toString(bounds.width));
		Dimension size = m_bootpForm.getSize();
		// A negative list height is stored as 0 so the next load never reads a negative value.
		if(size.height < 0)
			LEProperties.SetProperty(PROP_BOOTPDATA_LIST_H, "0");
		else
			LEProperties.SetProperty(PROP_BOOTPDATA_LIST_H, Integer.toString(size.height));

		// Save all our new user properties to file
		LEProperties.SaveProperties();
	}

	/**
	 * Applies the saved bounds, or 400x300 at (0,0) when none were loaded.
	 */
	void setInitialDimension()
	{
		int x, y, w, h;

		x = y = 0;
		w = 400;
		h = 300;

		if(m_bounds != null)
		{
			x = m_bounds.x;
			y = m_bounds.y;
			w = m_bounds.width;
			h = m_bounds.height;
		}

		setLocation(x, y);
		setSize(w, h);
	}

	/**
	 * Re-applies the frame's current bounds and keeps them in m_bounds for the next redisplay.
	 */
	void setActiveDimension()
	{
		m_bounds = getBounds();
		setLocation(m_bounds.x, m_bounds.y);
		setSize(m_bounds.width, m_bounds.height);
	}

	public void windowActivated(WindowEvent e)
	{
	}

	/**
	 * Hiding rather than disposing keeps the instance for Display. The bounds are saved first so
	 * they survive a restart.
	 */
	public void windowClosing(WindowEvent e)
	{
		// If this is a close request for us
		if(e.getWindow() == this)
		{
			// Save user properties
			saveProperties();

			// And make ourselves disappear..
			setVisible(false);
		}
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
		// Cleared so Display reshows this frame instead of rebuilding it.
		m_isIconified = false;
	}

	public void windowIconified(WindowEvent e)
	{
		// Set so Display disposes and rebuilds this frame instead of reshowing it.
		m_isIconified = true;
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public boolean isIconified()
	{
		return m_isIconified;
	}
}
