package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

/**
 * Multi-column list with title rows above the data rows. Every row is ROW_H pixels high, and the
 * columns share the width evenly. A mouse press selects: plain selects one row, Ctrl adds or
 * removes one, Shift selects the range from the last pressed row. Each change of the selection
 * sends an LEMLEvent of type 3; a press with click count 2 then sends type 6 with its row. A press
 * on the title of a sortable column sorts the rows by it.
 * Server threads change the rows while the list paints, so the rows are guarded by the lock of
 * the m_rows Vector (its own methods take it too).
 */
public class LEMultiList extends Canvas implements MouseListener
{
	public static final int ROW_H = 18;

	// One row: its cells, the object kept with it, and whether it is selected.
	static class Row
	{
		Object[] m_cells;
		Object m_object;
		boolean m_selected;
	}

	int m_titleRows;
	int m_cols;
	String[][] m_titles;
	boolean[] m_sortable;
	Vector m_rows = new Vector();
	int m_anchor = -1;		// Last row pressed, where a Shift range starts.
	int m_minRows;
	Vector m_listeners = new Vector();

	/**
	 * The second argument is not used (the callers pass 0).
	 */
	public LEMultiList(int titleRows, int unused, int columns)
	{
		m_titleRows = titleRows;
		m_cols = columns;
		m_titles = new String[titleRows][columns];
		m_sortable = new boolean[columns];
		setBackground(Color.white);
		addMouseListener(this);
	}

	public void setTitles(int row, String[] titles)
	{
		m_titles[row] = titles;
		repaint();
	}

	public void setSortable(int col, boolean sortable)
	{
		m_sortable[col] = sortable;
	}

	public void addListener(LEMLListener listener)
	{
		m_listeners.addElement(listener);
	}

	public void setMinDisplayRows(int rows)
	{
		m_minRows = rows;
		resized();
	}

	/**
	 * Appends a row at the end.
	 */
	public void addRow(String[] cells)
	{
		Row row = new Row();
		row.m_cells = new Object[m_cols];
		System.arraycopy(cells, 0, row.m_cells, 0, Math.min(cells.length, m_cols));
		m_rows.addElement(row);
		resized();
	}

	public void deleteAllRows()
	{
		int[] old = getSelectedRows();
		m_rows.removeAllElements();
		m_anchor = -1;
		resized();
		selectionCheck(old);
	}

	public void deleteRows(int[] rows)
	{
		int[] old = getSelectedRows();
		int[] sorted = rows.clone();
		Arrays.sort(sorted);
		synchronized(m_rows)
		{
			for(int i=sorted.length-1; i>=0; i--)
				m_rows.removeElementAt(sorted[i]);
			m_anchor = -1;
		}
		resized();
		selectionCheck(old);
	}

	public int getNumRows()
	{
		return m_rows.size();
	}

	public Object getCellItem(int row, int col)
	{
		return ((Row)m_rows.elementAt(row)).m_cells[col];
	}

	public void setCellItem(int row, int col, Object item)
	{
		((Row)m_rows.elementAt(row)).m_cells[col] = item;
		repaint();
	}

	public Object getRowObject(int row)
	{
		return ((Row)m_rows.elementAt(row)).m_object;
	}

	public void setRowObject(int row, Object obj)
	{
		((Row)m_rows.elementAt(row)).m_object = obj;
	}

	/**
	 * Indexes of the selected rows, ascending.
	 */
	public int[] getSelectedRows()
	{
		synchronized(m_rows)
		{
			int[] sel = new int[m_rows.size()];
			int n = 0;
			for(int i=0; i<m_rows.size(); i++)
				if(((Row)m_rows.elementAt(i)).m_selected)
					sel[n++] = i;
			return Arrays.copyOf(sel, n);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(m_cols * 150,
			(m_titleRows + Math.max(m_minRows, getNumRows())) * ROW_H);
	}

	// The preferred height follows the rows, so the enclosing scroll pane lays out again.
	void resized()
	{
		invalidate();
		Container parent = getParent();
		if(parent != null)
			parent.validate();
		repaint();
	}

	// Sends type 3 if the selection is no longer old.
	void selectionCheck(int[] old)
	{
		if(!Arrays.equals(old, getSelectedRows()))
			fire(new LEMLEvent(3, -1));
	}

	void fire(LEMLEvent event)
	{
		for(int i=0; i<m_listeners.size(); i++)
			((LEMLListener)m_listeners.elementAt(i)).onLEMLEvent(event);
	}

	public void mousePressed(MouseEvent e)
	{
		int col = Math.min(e.getX() * m_cols / Math.max(getWidth(), 1), m_cols - 1);
		int row = e.getY() / ROW_H - m_titleRows;
		int[] old = getSelectedRows();
		synchronized(m_rows)
		{
			if(row < 0 && m_sortable[col])
			{
				// Title press: a stable sort by the column's text, rows keep their objects.
				m_rows.sort((a, b) -> text(((Row)a).m_cells[col]).compareTo(text(((Row)b).m_cells[col])));
				m_anchor = -1;
			}
			else if(row >= m_rows.size())
				row = -1;
			else if(row >= 0 && e.isControlDown())
			{
				Row r = (Row)m_rows.elementAt(row);
				r.m_selected = !r.m_selected;
				m_anchor = row;
			}
			else if(row >= 0)
			{
				boolean range = e.isShiftDown() && m_anchor >= 0;
				int from = range ? Math.min(m_anchor, row) : row;
				int to = range ? Math.max(m_anchor, row) : row;
				for(int i=0; i<m_rows.size(); i++)
					((Row)m_rows.elementAt(i)).m_selected = (i >= from && i <= to);
				if(!range)
					m_anchor = row;
			}
		}
		repaint();
		selectionCheck(old);
		if(row >= 0 && e.getClickCount() == 2)
			fire(new LEMLEvent(6, row));
	}

	static String text(Object o)
	{
		return o == null ? "" : o.toString();
	}

	public void paint(Graphics g)
	{
		int w = getWidth();
		FontMetrics fm = g.getFontMetrics();
		int base = (ROW_H + fm.getAscent() - fm.getDescent()) / 2;
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, w, m_titleRows * ROW_H);
		for(int t=0; t<m_titleRows; t++)
			drawRow(g, m_titles[t], t * ROW_H, base, Color.black);
		synchronized(m_rows)
		{
			for(int i=0; i<m_rows.size(); i++)
			{
				Row r = (Row)m_rows.elementAt(i);
				int y = (m_titleRows + i) * ROW_H;
				if(r.m_selected)
				{
					g.setColor(Color.blue.darker());
					g.fillRect(0, y, w, ROW_H);
				}
				drawRow(g, r.m_cells, y, base, r.m_selected ? Color.white : Color.black);
			}
		}
	}

	// Draws the cells of one row, each clipped to its column.
	void drawRow(Graphics g, Object[] cells, int y, int base, Color color)
	{
		int w = getWidth();
		for(int c=0; c<m_cols; c++)
		{
			int x = c * w / m_cols;
			Graphics cg = g.create(x, y, (c + 1) * w / m_cols - x, ROW_H);
			cg.setColor(color);
			cg.drawString(text(cells[c]), 3, base);
			cg.dispose();
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
}
