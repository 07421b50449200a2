package com.pelsalio.ra.nms.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Images shipped on the classpath under /images.
 */
public class LEResource
{
	/**
	 * The image of that name, or null when there is none.
	 */
	public static Image GetImage(String name)
	{
		URL url = LEResource.class.getResource("/images/" + name);
		if(url == null)
			return null;
		return Toolkit.getDefaultToolkit().getImage(url);
	}
}
