/*
 * Drives the BOOTP database window as a user would and checks its list against the database
 * manager's table after each step. The tests run in name order and share one window and one
 * database, each starting from what the one before left: three pairs from open, a fourth added,
 * one edited, then two deleted. Files go under bootpwin in a scratch home.
 */
import static org.junit.Assert.*;

import com.pelsalio.ra.nms.netboot.LEBootPDatabaseMgr;
import com.pelsalio.ra.nms.ui.*;
import com.pelsalio.ra.nms.util.LEAppInfo;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** The BOOTP database window, driven through its buttons, list and File menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BootpDatabaseWindowTest extends TestSupport
{
	static File home;
	static NBBootpDatabasePanel p;
	static NBBootpDatabaseForm f;
	static Hashtable db;

	@BeforeClass public static void open() throws Exception
	{
		home = scratchHome();
		LEAppInfo.setAppName("bootpwin");
		// Added in the order 3, 1, 2 so the list starts out of MAC order, which a_list needs in
		// order to show the header click sorting it.
		for(String s : "3 1 2".split(" "))
			LEBootPDatabaseMgr.GetManager().add("aa:00:00:00:00:0" + s, "10.0.0." + s);
		ui(NBBootpDatabasePanel::Display);
		p = NBBootpDatabasePanel.s_panel;
		f = p.m_bootpForm;
		// The manager's live table, so later asserts see each change the window makes.
		db = LEBootPDatabaseMgr.GetManager().getDatabase();
	}

	static void press(int row, int mods, int clicks) throws Exception
	{
		// Row r is hit at y = (r+1)*ROW_H + 5, which is 5 pixels into that row below a header one
		// row high. Row -1 is the header, and row 0 is at ROW_H+5.
		act(f, new MouseEvent(f, MouseEvent.MOUSE_PRESSED, 0, mods, 2, (row + 1) * LEMultiList.ROW_H + 5, clicks, false));
	}

	static Button button(int i)
	{
		return (Button)((Container)p.m_buttons.getComponent(0)).getComponent(i);
	}

	static java.util.List<String> rows() throws Exception
	{
		java.util.List<String> l = new ArrayList<>();
		ui(() -> { for(int i=0; i<f.getNumRows(); i++) l.add(f.getCellItem(i, 0) + "," + f.getCellItem(i, 1)); });
		return l;
	}

	static Set<String> dbRows()
	{
		Set<String> s = new HashSet<>();
		db.forEach((k, v) -> s.add(k + "," + v));
		return s;
	}

	@Test public void a_list() throws Exception
	{
		assertEquals(3, rows().size());
		assertEquals(dbRows(), new HashSet<>(rows()));
		assertNotEquals("aa:00:00:00:00:01,10.0.0.1", rows().get(0));
		press(-1, 0, 1);
		assertEquals(Arrays.asList("aa:00:00:00:00:01,10.0.0.1", "aa:00:00:00:00:02,10.0.0.2", "aa:00:00:00:00:03,10.0.0.3"), rows());
	}

	@Test public void b_add() throws Exception
	{
		act(button(0));
		// 12:34 is not a full MAC, so OK brings up an error dialog. Closing that dialog must leave
		// the pair dialog open so the MAC can be corrected.
		NBBootpDialog d = dialog("12:34", "10.0.0.9", true);
		LEErrorDialog e = win(LEErrorDialog.class);
		act(e, new WindowEvent(e, WindowEvent.WINDOW_CLOSING));
		assertTrue(d.isShowing());
		ui(() -> d.m_macAddr.setAddress("AA:00:00:00:00:09"));
		act(d.m_ButtonOk);
		// The MAC typed in upper case is stored in lower case.
		assertEquals("10.0.0.9", db.get("aa:00:00:00:00:09"));
		assertTrue(rows().contains("aa:00:00:00:00:09,10.0.0.9"));
		act(button(0));
		// Cancel closes the dialog and adds nothing.
		assertFalse(dialog("aa:00:00:00:00:0a", "10.0.0.10", false).isShowing());
		assertEquals(4, db.size());
		assertEquals(4, rows().size());
	}

	@Test public void c_edit() throws Exception
	{
		int i = rows().indexOf("aa:00:00:00:00:03,10.0.0.3");
		press(i, 0, 1);
		assertTrue(p.m_edit.isEnabled());
		act(p.m_edit);
		assertEquals("aa:00:00:00:00:03", win(NBBootpDialog.class).getMacAddr());
		dialog("aa:00:00:00:00:33", "10.0.0.33", true);
		// Changing the MAC in an edit replaces the old key rather than adding a second one.
		assertNull(db.get("aa:00:00:00:00:03"));
		press(i = rows().indexOf("aa:00:00:00:00:33,10.0.0.33"), 0, 1);
		// A single press followed by a two-click press, as a real double click arrives, also opens
		// the edit dialog.
		press(i, 0, 2);
		assertEquals("10.0.0.33", win(NBBootpDialog.class).getIPAddr());
		dialog("aa:00:00:00:00:33", "10.0.0.34", true);
		assertEquals(4, db.size());
		assertEquals("10.0.0.34", db.get("aa:00:00:00:00:33"));
		assertEquals(dbRows(), new HashSet<>(rows()));
	}

	@Test public void d_delete() throws Exception
	{
		java.util.List<String> r = rows();
		press(0, 0, 1);
		press(2, InputEvent.CTRL_DOWN_MASK, 1);
		// With two rows selected, Edit is disabled.
		assertFalse(p.m_edit.isEnabled());
		act(p.m_delete);
		// Index 2 is removed before index 0 so that the first removal does not shift the second.
		r.remove(2);
		r.remove(0);
		assertEquals(r, rows());
		assertEquals(new HashSet<>(r), dbRows());
	}

	static void file(int item, String name) throws Exception
	{
		act(p.m_menubar.getMenu(0).getItem(item));
		FileDialog d = win(FileDialog.class);
		// Hiding the modal FileDialog ends its show call with the chosen name. The empty ui call
		// then waits for the menu handler to finish.
		ui(() -> { d.setFile(name); d.setVisible(false); });
		ui(() -> {});
	}

	@Test public void e_file() throws Exception
	{
		Set<String> before = dbRows();
		// Records home as LEAppInfo's last folder, which is where db.csv is then expected.
		LEAppInfo.createFullPath(home.getPath(), "");
		file(1, "db.csv");
		LEBootPDatabaseMgr.GetManager().createDatabase(new BufferedReader(new StringReader("")));
		assertEquals(0, rows().size());
		// Appends one line with a short MAC and one with no IP. The import must skip both and
		// restore only the saved pairs.
		try(FileWriter w = new FileWriter(new File(home, "db.csv"), true)) { w.write("12:34,10.0.0.5\naa:00:00:00:00:06\n"); }
		file(0, "db.csv");
		assertEquals(before, dbRows());
		assertEquals(before, new HashSet<>(rows()));
		assertEquals(before, new HashSet<>(Files.readAllLines(new File(home, "bootpwin/bootpdb.txt").toPath())));
	}

	@Test public void f_bounds() throws Exception
	{
		Rectangle b = new Rectangle(40, 50, 420, 333);
		ui(() -> p.setBounds(b));
		act(button(3));
		assertFalse(p.isShowing());
		// Button 3 closes the window and saves its size in properties.txt.
		assertTrue(Files.readString(new File(home, "bootpwin/properties.txt").toPath()).contains("bootpdata_w=420"));
		act(p, new WindowEvent(p, WindowEvent.WINDOW_ICONIFIED));
		ui(NBBootpDatabasePanel::Display);
		assertNotSame(p, NBBootpDatabasePanel.s_panel);
		assertEquals(b, NBBootpDatabasePanel.s_panel.getBounds());
	}
}
