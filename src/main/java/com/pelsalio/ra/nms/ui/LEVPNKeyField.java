package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;

/**
 * Numeric text field that also accepts one '/' separator and switches to hex input after "0x".
 */
public class LEVPNKeyField extends LETextField  
{
  
  boolean m_pad; // A '/' pad separator is present.

  public LEVPNKeyField()
  {
      super();
      // Starts in decimal mode with no separator; every constructor sets this same state.
      m_numeric = true;
	  m_pad = false;
  }

  public LEVPNKeyField (int cols) 
  {
	super(cols);
	setColumns( cols );
    m_numeric = true;
	m_pad = false;
  }

  public LEVPNKeyField(String text) 
  {
	super(text);
    m_numeric = true;
	m_pad = false;
  }
  
  public LEVPNKeyField(String text, int cols) 
  {
	super( text, cols );
	setColumns( cols );
    m_numeric = true;
	m_pad = false;
  }

  public void setColumns( int cols )
  {
	// The length limit is six characters wider than cols; for example, cols 8 gives m_cols 14.
	m_cols  = cols + 6;
	return;
  }  
  public void
  keyPressed( KeyEvent ke) 
  {
      int code = ke.getKeyCode();
	  //
	  // Test for control keys...
	  //
      if ( !validEditKey(code) )
      {
		//
		// Digit keys, upper and lowercase hex keys and '/' are ok.
		// This is applied if hex is set.
	    //
        if ( m_hex && !validHexKey(code) )
        {
		  //
		  // Test for the pad key
          //
          if ( isSetPadKey(code) )
			  return;

          // Ctrl combinations other than a rejected paste fall through unchanged.
          if ( ke.isControlDown() )
          {
            if ( validPasteKey( ke, code ) )
            {
                //
                // Reject a paste that is neither hex nor numeric.
                //
                if ( !checkPasteHex() && !checkPasteNumeric() )
                {
                  ke.consume();
                  return;
                }
            }
          }
          else
          {
            ke.consume();
            return;
          }
        }
		//
		// Digit or '/' keys are ok.
		// This is applied if numeric is set.
		//
        if ( m_numeric && !validNumericKey(code) )
        {
          // Evaluation order matters: a first '/' is taken before the hex test. 'x' typed after a
          // lone "0" switches the field to hex and is accepted.
          if ( isSetPadKey(code) || isSetHexKey(code) )
			  return;

          if ( ke.isControlDown() )
          {
            if ( validPasteKey( ke, code ) )
            {
                //
                // Reject a paste that is neither numeric nor hex.
                //
                if ( !checkPasteNumeric() && !checkPasteHex())
                {
                  ke.consume();
                  return;
                }
            }
          }
          else
          {
            ke.consume();
            return;
          }
        }
		// if it is select none, or there is an end position...
        if ( ( m_cols > -1 ) && ( getSelectionEnd() <= getSelectionStart() ) )
        {
             // For example, with m_cols 14 a key is refused once the text already holds 14
             // characters.
             if ( m_limit_length && ( getText().length() + 1 ) > m_cols ) //+1 for /
			 {
              ke.consume();
              return;
			 }
        }
      }
      else if ( ( code == KeyEvent.VK_DELETE ) || ( code == KeyEvent.VK_BACK_SPACE ) )
      {
          //
          // Test for BS or DEL down...
          //
          String str = null;
          //
          // Deleting an 'x' switches back to numeric input,
          // deleting a '/' clears the pad separator.
          //
          // Get selected text.
          //
          str = getSelectedText();
          if ( str.length() > 0 )
          {
              // Removing a selection that contains an x returns the field to decimal; removing one
              // that contains '/' frees the separator.
              if ( (str.indexOf("x" ) > -1 ) || ( str.indexOf("X") > -1 ) )
			  {
                 m_hex = false;
                 m_numeric = true;
			  }

              if ( (str.indexOf( "/" ) > -1) )
				   m_pad = false; // The pad separator can be entered again.
            // The key is never consumed here, so the deletion itself still happens.
            return;
          }
          else
          {
            str = getText();
            //
            // Check the character removed: before the caret for BS, at it for DEL.
            //
            int pos = getCaretPosition() - ( ( code == KeyEvent.VK_BACK_SPACE ) ? 1 : 0 );
            str = ( ( pos >= 0 ) && ( pos < str.length() ) ) ? str.substring( pos, pos + 1 ) : "";
              if ( str.endsWith("x") || str.endsWith("X") )
              {
                 m_hex = false;
                 m_numeric = true;
              }

              else if ( str.endsWith("/") ) // --> The pad byte is now unset.
              {
                 m_pad = false; // The pad separator can be entered again.
              }
          }
      }
	  return;
  }

    private boolean
    isSetHexKey( int keyCode )
    {
        // Hex mode starts only when 'x' is typed while the text is exactly "0".
        boolean isHex = false;
        if ( ( keyCode == KeyEvent.VK_X )
            && getText().equals("0") )
        {
          isHex = true;
          m_hex = true;
          m_numeric = false;
        }
        return isHex;
    }

    private boolean
    isSetPadKey( int keyCode )
  {
    // At the length limit with no selection, '/' is refused like other keys.
    if ( ( keyCode == KeyEvent.VK_SLASH ) &&
          !m_pad && !( m_limit_length && ( m_cols > -1 ) && ( getSelectionEnd() <= getSelectionStart() )
                       && ( getText().length() + 1 ) > m_cols ) )
    {
      m_pad = true;
      return true;
    }
    return false;
  }

    private void
    checkBounds()
  {
    // Out-of-range values are replaced by the nearer bound, selected and beeped, and unparsable
    // text is cleared. For example, with m_max 100 in decimal mode, the text 250 becomes 100.
    long val = m_min;
    String str = getText();
    if ( str.length() > 0 )
    {
	   try
	   {
            if( m_numeric )
                val = Long.parseLong( str );
            else if ( m_hex )
                val = Long.parseLong( str,16 );
            if ( val > m_max )
            {
                if ( m_numeric )
                    setText( Long.toString(m_max) );
                else if ( m_hex )
                    setText( Long.toHexString(m_max) );
                selectAll();
                Toolkit.getDefaultToolkit().beep();                
                return;
            }
            else if ( val < m_min )
            {
            if ( m_numeric )
                setText( Long.toString(m_min) );
            else if ( m_hex )
                setText( Long.toHexString(m_min) );
                selectAll();
                Toolkit.getDefaultToolkit().beep();                
                return;
            }
            else
              select( 0, 0 );
            return;
	   }
	   catch (NumberFormatException e )
	   {
            LEDebug.getLog().logln( 20,e );
			setText("");
	   }
	}
  }

    private boolean
    checkPasteHex( )
    {
      Toolkit tk = Toolkit.getDefaultToolkit();
      Clipboard cb = tk.getSystemClipboard();
      Transferable cbt = cb.getContents( this );
      // A paste is accepted only if every character is a hex character. Empty clipboard text
      // counts as valid, and non-string content returns false.
      if ( cbt == null )
        return false;
      else
      {
        try
        {
          String str = (String)cbt.getTransferData( DataFlavor.stringFlavor );
          for ( int r = 0; r < str.length(); r++ )
              if ( !isHexChar( str.charAt(r) ) )
                return false;
        }
        catch (Exception e)
        {
          LEDebug.getLog().logln( 20,e );
          return false;
        }
        return true;
      }
    }

    private boolean
    checkPasteNumeric( )
    {
      //
      // Determine what is on the clipboard...
      // Only digits and '/' are allowed.
      //
      Toolkit tk = Toolkit.getDefaultToolkit();
      Clipboard cb = tk.getSystemClipboard();
      Transferable cbt = cb.getContents( this );
      if ( cbt == null )
        return false;
      else
      {
        try
        {
          char c;
          String str = (String)cbt.getTransferData( DataFlavor.stringFlavor );
          for ( int r = 0; r < str.length(); r++ )
          {
            c = str.charAt(r);
            // '/' is allowed in pasted text, but a paste does not set m_pad.
            if ( !Character.isDigit(c) && (c != '/') )
              return false;
          }
        }
        catch (Exception e)
        {
          LEDebug.getLog().logln( 20,e );
          return false;
        }
        return true;
      }
  }

    protected boolean
    isHexChar( char c )
    {
      // Extends the parent's hex set with '/' and 'x' or 'X', so text with a "0x" prefix passes
      // checkPasteHex.
      if ( c == '/' )
        return true;
 	  else if (Character.toLowerCase( c) == 'x' )
		return true;
	  else
        return super.isHexChar( c );
    }
}
