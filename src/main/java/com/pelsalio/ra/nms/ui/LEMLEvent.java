package com.pelsalio.ra.nms.ui;

/**
 * An event of an LEMultiList: type 3 when the selection changed, type 6 when a row was
 * double-clicked.
 */
public class LEMLEvent
{
	int m_type;
	int m_row;

	public LEMLEvent(int type, int row)
	{
		m_type = type;
		m_row = row;
	}

	public int getType()
	{
		return m_type;
	}

	/**
	 * The row the event is about, or -1 when none.
	 */
	public int getRow()
	{
		return m_row;
	}
}
