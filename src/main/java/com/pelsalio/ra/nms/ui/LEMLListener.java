package com.pelsalio.ra.nms.ui;

/**
 * Receives the events of an LEMultiList.
 */
public interface LEMLListener
{
	public void onLEMLEvent(LEMLEvent event);
}
