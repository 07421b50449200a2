package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.ScrollPane;

/**
 * Scrolls the component it holds, with scroll bars shown as needed.
 */
public class LEScrollPanel extends ScrollPane
{
	public LEScrollPanel(Component comp)
	{
		super(SCROLLBARS_AS_NEEDED);
		add(comp);
	}
}
