package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.Frame;

/**
 * Frame helpers: the base frame modal dialogs hang from, and the frame holding a component.
 */
public class LEUiUtils
{
	static Frame s_baseFrame;

	public static void SetBaseFrame(Frame frame)
	{
		s_baseFrame = frame;
	}

	public static Frame GetBaseFrame()
	{
		return s_baseFrame;
	}

	/**
	 * The Frame that holds comp, or null. A window's parent is its owner, so a dialog leads to the
	 * frame that owns it.
	 */
	public static Frame getFrame(Component comp)
	{
		while(comp != null && !(comp instanceof Frame))
			comp = comp.getParent();
		return (Frame)comp;
	}
}
