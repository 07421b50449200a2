import com.pelsalio.ra.nms.netboot.LEBootPDatabaseMgr;
import com.pelsalio.ra.nms.ui.LEMultiList;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * List of the BOOTP database, one row per MAC/IP pair, rebuilt in full on every change
 * notification from LEBootPDatabaseMgr.
 */
public class NBBootpDatabaseForm extends LEMultiList
	implements LEObserver
{
	static final int COLUMNS = 2;
	/**
	 * Row count after the previous rebuild. It starts at 0, so the first rebuild never lowers the
	 * minimum display rows.
	 */
	int m_lastNumRows;

	public NBBootpDatabaseForm()
	{
        super(1, 0, COLUMNS);

		// Configure the multi-list
		String[] titles = new String[COLUMNS];
		titles[0] = new String("MAC Address");
		titles[1] = new String("IP Address");
		setTitles(0,titles);

		// Only the MAC address column is sortable
		setSortable(0, true);
		setSortable(1, false);

        // Fill the list from the current database and register with
        // LEBootPDatabaseMgr so this panel is notified of database changes.
		update(LEBootPDatabaseMgr.GetManager().getDatabase());
		// Sizes the list to the initial database, so this must follow the first update.
		setMinDisplayRows(getNumRows());
        LEBootPDatabaseMgr.GetManager().addObserver(this);
	}

	/**
	* Called by LEBootPDatabaseMgr if the database has changed.
	* @param The LEBootPDatabaseMgr that has been updated.
	* @param A hashtable containing the address pairs of the updated database.
	*/
    public void update(LEObservable sender, Object arg)
    {
		// arg must be a Hashtable of MAC address String keys to IP address String values; anything
		// else fails the cast.
		update((Hashtable)arg);
    }

	/**
	* Update the list.
	* @param A hashtable containing the address pairs of the updated database.
	*/
	private void update(Hashtable database)
	{
		// Hashtable key order is unspecified, so rows arrive unsorted until the user sorts the MAC
		// column.
		Enumeration enumeration = database.keys();

		//    *** For now, just wipe out the items each time and add ***
		//    *** the updated database.  This works ok, because the  ***
		//    *** database shouldn't change too rapidly.  Eventually ***
		//    *** should replace this by finding what items to add   ***
		//    *** and delete to save cpu cycles.                     ***
		deleteAllRows();

		// Enumerate over database and add each item to list
		while(enumeration.hasMoreElements())
		{
			// Retrieve the MAC/IP address key and corresponding value
			String macAddr = (String)enumeration.nextElement();
			String ipAddr = (String)database.get(macAddr);

			// Construct a row of MAC/IP address
			String[] newRowContent = new String[COLUMNS];
			newRowContent[0] = macAddr;
			newRowContent[1] = ipAddr;

			// Add the row to the list
			addRow(newRowContent);
		}

		// Shrink the list when the database gets smaller.
		// Note, this just set's min number of rows, so the
		// size of the list will always be at least min rows.
		int numRows = getNumRows();
		// The minimum is only ever lowered here: going from 5 rows to 3 sets it to 3, while
		// growing from 3 to 7 leaves it at 3.
		if(numRows < m_lastNumRows)
			setMinDisplayRows(numRows);
		m_lastNumRows = numRows;

		// Re-draw list
		repaint();
	}
}
