package com.pelsalio.ra.nms.ui;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Text field that is its own KeyListener, with the state its subclasses filter keys by: digits
 * when m_numeric, hex digits when m_hex, at most m_cols characters when m_limit_length. A key is
 * refused by consuming its KEY_PRESSED; the character comes in a separate KEY_TYPED, which is
 * then consumed too.
 */
public class LETextField extends TextField
implements KeyListener
{
	protected boolean m_numeric;
	protected boolean m_hex;
	protected int m_cols = -1;		// Length limit, -1 for none.
	protected boolean m_limit_length = true;
	protected long m_min = Long.MIN_VALUE;
	protected long m_max = Long.MAX_VALUE;

	boolean m_refused;		// The last KEY_PRESSED was consumed.

	public LETextField()
	{
		super();
		addKeyListener(this);
	}

	public LETextField(int cols)
	{
		super(cols);
		m_cols = cols;
		addKeyListener(this);
	}

	public LETextField(String text)
	{
		super(text);
		addKeyListener(this);
	}

	public LETextField(String text, int cols)
	{
		super(text, cols);
		m_cols = cols;
		addKeyListener(this);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		if(e.getID() == KeyEvent.KEY_TYPED && m_refused)
			e.consume();
		super.processKeyEvent(e);
		if(e.getID() == KeyEvent.KEY_PRESSED)
			m_refused = e.isConsumed();
	}

	/**
	 * Subclasses refuse a key here by consuming it.
	 */
	public void keyPressed(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * Keys that edit or move: Backspace, Delete, the arrows, Home, End, Tab and Enter.
	 */
	protected boolean validEditKey(int code)
	{
		return code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_DELETE
			|| code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT
			|| code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN
			|| code == KeyEvent.VK_HOME || code == KeyEvent.VK_END
			|| code == KeyEvent.VK_TAB || code == KeyEvent.VK_ENTER;
	}

	protected boolean validNumericKey(int code)
	{
		return (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9)
			|| (code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_NUMPAD9);
	}

	protected boolean validHexKey(int code)
	{
		return validNumericKey(code) || (code >= KeyEvent.VK_A && code <= KeyEvent.VK_F);
	}

	/**
	 * Ctrl+V.
	 */
	protected boolean validPasteKey(KeyEvent e, int code)
	{
		return e.isControlDown() && code == KeyEvent.VK_V;
	}

	protected boolean isHexChar(char c)
	{
		c = Character.toLowerCase(c);
		return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f');
	}
}
