package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * The colours the windows share.
 */
public class LEColor
{
	static Color s_background = Color.lightGray;

	/**
	 * Takes the background from the desktop's current control colour.
	 */
	public static void CheckColorFlags()
	{
		s_background = SystemColor.control;
	}

	public static Color getBackground()
	{
		return s_background;
	}
}
