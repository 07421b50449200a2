package com.pelsalio.ra.nms.ui;

import java.awt.Font;

/**
 * The font the windows share.
 */
public class LEFont
{
	static Font s_default;

	public static void setDefaultFont(Font font)
	{
		s_default = font;
	}
}
