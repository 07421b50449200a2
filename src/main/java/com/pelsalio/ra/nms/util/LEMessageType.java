package com.pelsalio.ra.nms.util;

import java.io.Serializable;

/**
 * A message sent to a client: a type code and a text.
 */
public class LEMessageType implements Serializable
{
	public int    m_type;
	public String m_text;

	public LEMessageType(int type, String text)
	{
		m_type = type;
		m_text = text;
	}

	public String toString()
	{
		return "message " + m_type + ": " + m_text;
	}
}
