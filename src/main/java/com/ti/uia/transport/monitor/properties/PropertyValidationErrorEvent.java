package com.ti.uia.transport.monitor.properties;

import com.ti.uia.transport.monitor.events.JTEventBaseClass;

import java.util.EventListener;

/** Class to implement property validation error event */
public class PropertyValidationErrorEvent extends JTEventBaseClass 
{
	/**
	 * Instantiate an instance of PropertyValidationErrorEvent
	 * @param source: object that was the source of the event
	 */
	public PropertyValidationErrorEvent(Object source) 
	{
		super(source);
	}
	
	/** Calls each events handler */
	public void raise(String errorMsg)
	{
		// As in PropertyChangedEvent, one failing or mistyped handler ends the loop for the rest,
		// and nothing is reported.
		try
		{
			for (int index= 0; index < listOfEventListeners.size(); index++)
			{
				EventListener iHandler = listOfEventListeners.get(index);
				((IPropertyValidationErrorEventHandler) iHandler).handlePropertyValidationErrorEvent(sourceObj, errorMsg);
			}
		}
		catch (Exception e)
		{
		}
	}
}
