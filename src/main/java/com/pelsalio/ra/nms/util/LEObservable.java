package com.pelsalio.ra.nms.util;

import java.util.Vector;

/**
 * Keeps a list of LEObservers and tells each of them of a change.
 */
public class LEObservable
{
	Vector m_observers = new Vector();

	public void addObserver(LEObserver observer)
	{
		m_observers.addElement(observer);
	}

	public void notifyObservers(Object arg)
	{
		Object observers[] = m_observers.toArray();
		for(int i=0; i<observers.length; i++)
			((LEObserver)observers[i]).update(this, arg);
	}
}
