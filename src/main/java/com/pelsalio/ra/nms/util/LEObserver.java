package com.pelsalio.ra.nms.util;

/**
 * Told by an LEObservable of each change it announces.
 */
public interface LEObserver
{
	public void update(LEObservable sender, Object arg);
}
