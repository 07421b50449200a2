import com.pelsalio.ra.nms.netboot.LETFTPClient;
import com.pelsalio.ra.nms.netboot.LETFTPClientFactory;
import com.pelsalio.ra.nms.netboot.LETFTPServer;
import com.pelsalio.ra.nms.ui.LEMultiList;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;

import java.util.Date;
import java.util.Hashtable;

/**
 * Table of TFTP clients with one row per remote IP address. Rows are added by factory
 * notifications and refreshed by this object's own background thread.
 */
public class NBTftpMultilist extends LEMultiList implements Runnable, LEObserver 
{
  
  static final int COLUMNS = 6;

  /**
   * Holds the latest client per IP address. A key here means a row for that address already
   * exists.
   */
  Hashtable       m_clients = new Hashtable();

  //====================================================
  //
  // NBTftpMultilist() 
  //
  //====================================================
  public NBTftpMultilist() 
  {
    super(1,0,COLUMNS);
	String titles[] = new String[COLUMNS];
	titles[0] = new String( "TFTP Client" );
	titles[1] = new String( "Type" );
	titles[2] = new String( "File" );
	titles[3] = new String( "Status" );
	titles[4] = new String( "Bytes Transferred" );
	titles[5] = new String( "Last Request Time" );
	setTitles( 0, titles );
	setSortable( 0, false );
	setSortable( 1, false );
	setSortable( 2, false );
	setSortable( 3, false );
	setSortable( 4, false );
	setSortable( 5, false );
    //
    // Subscribe to the TFTP factory so that client updates
    // are written to the multilist as they arrive.
    //
	LETFTPServer.GetServer().getFactory().addObserver( this );
    //
    // Run an update thread to update existing clients every 4 seconds.
    //
	new Thread(this).start();
	return;
  }
  //====================================================
  // void 
  // updateClients()
  //
  // Updates the status and byte count of the
  // multilist rows for existing clients.
  // Clients are looked up in the factory by the
  // IP address in the first column.
  //====================================================
  public void
  updateClients( )
  {
    //
    // The factory allows access to existing clients.
    //
	LETFTPClientFactory factory = LETFTPServer.GetServer().getFactory();
	LETFTPClient client = null;
	String    ipaddr = null;
	int nrows = getNumRows();
	for ( int n = 0; n < nrows; n++ )
	{
      // Column 0 holds the IP address string stored when the row was created.
      ipaddr = (String)getCellItem( n, 0 );
      if ( ipaddr != null )
      {
       client = factory.getClient( ipaddr );
	   if ( client != null )
	   {
	     setCellItem( n, 3, client.getStateStr() );
	     setCellItem( n, 4, Integer.toString(client.getBytesTransferred()) );
	   }
	   else
 		  if ( ((String)getCellItem( n, 3 )).equals("TRANSFER IN PROGRESS") )
			setCellItem( n, 3, "TRANSFER TERMINATED" );
      }
    }
	return;
  }

  //====================================================
  // void
  // update(LEObservable ob, Object obj)
  //
  // The LETFTPClientFactory notifies the Multilist
  // of client updates. A known client has its row
  // refreshed; a new client gets a new row, keyed
  // by its IP address.
  //
  //====================================================
  public void 
  update( LEObservable ob, Object obj )
  {
	  LETFTPClient client = (LETFTPClient)obj;
	  String ipaddr = client.getRemoteAddress().getHostAddress();
	  // A repeated notification for a known address replaces the stored client and rewrites
	  // columns 1 to 5 of its row; column 0 keeps the address.
	  if ( m_clients.containsKey(ipaddr) )
	  {
	    m_clients.remove(ipaddr);
	    m_clients.put(ipaddr,client);
	    int n = getNumRows();
	    for ( int i = 0; i < n; i++ )
		{
 		  // Rows are matched by their row object, which holds the IP address set when the row was
 		  // added.
 		  if ( ipaddr.equals( getRowObject(i) ) )
		  {
        	setCellItem( i, 1, client.getType() );
	    	setCellItem( i, 2, client.getFilePath() );
	    	setCellItem( i, 3, client.getStateStr() );
	    	setCellItem( i, 4, Integer.toString(client.getBytesTransferred()) );
	    	// Column 5 is the local time this notification arrived, not a time taken from the
	    	// client.
	    	setCellItem( i, 5, new Date(System.currentTimeMillis()).toString() );
		  }
		}
	  }
	  else
	  {
		m_clients.put(ipaddr,client);
		String row[] = new String[COLUMNS];
	    row[0] = ipaddr;
	    row[1] = client.getType();
	    row[2] = client.getFilePath();
	    row[3] = client.getStateStr();
	    row[4] = Integer.toString(client.getBytesTransferred());
	    row[5] = new Date(System.currentTimeMillis()).toString(); 
		// The row count is read before addRow, so n is the index the new row gets when rows are
		// appended at the end.
		int n = getNumRows();
		addRow( row );
		setRowObject( n, ipaddr );
	  }
	  repaint();
	return;
  }

  //====================================================
  //
  // run() 
  //
  // Updates the existing clients every 4 seconds.
  //
  //====================================================
  public void run() 
  {
    for (;;)
	{
	  try 
	  {
		  // An interrupt only cuts one wait short; the loop keeps running.
		  Thread.currentThread().sleep(4000);
		  updateClients();
	  }
	  catch (InterruptedException iex)
	  {
	  }
	}
  }

}
