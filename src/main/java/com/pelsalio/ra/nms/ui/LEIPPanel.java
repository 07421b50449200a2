package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Entry field for an IP address. The text is taken as typed; checking it is the caller's part.
 */
public class LEIPPanel extends Panel
{
	TextField m_field = new TextField(15);

	public LEIPPanel()
	{
		setLayout(new BorderLayout());
		add("Center", m_field);
	}

	public void setAddress(String address)
	{
		m_field.setText(address);
	}

	public String getAddress()
	{
		return m_field.getText();
	}
}
