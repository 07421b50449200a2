import com.pelsalio.ra.nms.netboot.LEBootPPacketHandler;
import com.pelsalio.ra.nms.ui.LEMultiList;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;

import java.util.Date;
import java.util.Hashtable;

/**
* NBBootpMultilist lists BOOTP clients with their IP address and last request time.
*/
public class NBBootpMultilist extends LEMultiList
	implements LEObserver
{
	static final int COLUMNS = 3;

	// Hash table of BOOTP clients.  The key is the
	// client's MAC address and the value is the
	// IP address.
	Hashtable m_clients = new Hashtable();

	public NBBootpMultilist()
	{
        super(1, 0, COLUMNS);

		// Configure the multi-list
		String[] titles = new String[COLUMNS];
		titles[0] = new String("BOOTP Client MAC Address");
		titles[1] = new String("BOOTP Client IP Address");
		titles[2] = new String("Last Request Time");

		setTitles(0,titles);

		// None of the columns are sortable
		setSortable(0, false);
		setSortable(1, false);
		setSortable(2, false);
	}

	/**
	* Receives observable object notifications about client status
	* changes.
	* @param The observable object that issues the notification.
	* @param The object the changed.
	*/
    public void update(LEObservable sender, Object arg)
    {
		// Convert object to client ip/mac address pair
		String[] macIPAddrPair = (String[])arg;
		// arg must be a String array holding the MAC address, then the IP address.
		String macAddr = macIPAddrPair[0];
		String ipAddr = macIPAddrPair[1];

		// Check if this client is already in the table
		if(m_clients.containsKey(macAddr) == true)
		{
			// If the address is already in the ht, then
			// remove the old one and add a new one with
			// an updated ip address.
			m_clients.remove(macAddr);
			// m_clients mirrors the rows, so a MAC address already present updates its row instead
			// of adding a second one.
			m_clients.put(macAddr, ipAddr);

			// Find the row in the table for this client
			int numRows = getNumRows();
            for(int i=0; i<numRows; i++)
            {
                // A client's row is found by the MAC address stored as its row object.
                if(macAddr.equals(getRowObject(i)))
                {
					// Update the row with new ip address
					setCellItem(i, 1, ipAddr);

					// Update the time of the last request
					String requestTime = new Date(
						System.currentTimeMillis()).toString();
					// The time recorded is when this update ran, in Date.toString local format.
					setCellItem(i, 2, requestTime);
				}
			}
		}
		else
		{
			// Add to client ht
			m_clients.put(macAddr, ipAddr);

			String[] newRowContent = new String[COLUMNS];
			newRowContent[0] = macAddr;
			newRowContent[1] = ipAddr;
			String requestTime = new Date(
				System.currentTimeMillis()).toString();

			// Build it up.
			newRowContent[2] = requestTime;

			// Add the row to the list
			int numRows = getNumRows();
			addRow(newRowContent);
			// numRows was read before addRow, so it is the index of the appended row; this relies
			// on new rows going to the end.
			setRowObject(numRows, macAddr);
		}

		repaint();
	}

    /**
	* Set an object for the list to observe.
	*/
    public void setObserver(LEBootPPacketHandler packetHandler)
	{
		// Start observing the packet handler
		// for bootp client packet.
        packetHandler.addObserver(this);
	}
}
