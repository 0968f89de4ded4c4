package com.ti.uia.transport.monitor.properties;

import com.ti.uia.transport.monitor.events.JTEventBaseClass;

import java.util.EventListener;

/** Class to implement property changed event */
public class PropertyChangedEvent extends JTEventBaseClass 
{
	/**
	 * Instantiate an instance of PropertyChangedEvent
	 * @param source: object that was the source of the event
	 */
	public PropertyChangedEvent(Object source) 
	{
		super(source);
	}
	
	/** Calls each handler */
	public void raise()
	{
		// The try block wraps the whole loop, so the first handler that throws, or any
		// non-matching listener, stops the remaining handlers, and the exception is swallowed
		// silently.
		try
		{
			for (int index= 0; index < listOfEventListeners.size(); index++)
			{
				EventListener hdlr = listOfEventListeners.get(index);
				((IPropertyChangedEventHandler) hdlr).handlePropertyChangedEvent(sourceObj);
			}
		}
		catch (Exception e)
		{
		}
	}
}
