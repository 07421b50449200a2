package com.pelsalio.ra.nms.ui;

/**
 * Entry field for a MAC address: an address field wide enough for xx:xx:xx:xx:xx:xx. The text is
 * taken as typed; checking it is the caller's part.
 */
public class LEMACAddressPanel extends LEIPPanel
{
	public LEMACAddressPanel()
	{
		m_field.setColumns(17);
	}
}
