package com.ti.uia.transport.monitor.properties;

import java.util.EventListener;
import java.util.EventObject;

/** Client must implement a handler for this event. */
public interface IPropertyValidationErrorEventHandler extends EventListener 
{
	/**
	 * errorMsg describes why setting the value failed; e.source is the property that raised the
	 * error.
	 */
	public void handlePropertyValidationErrorEvent(EventObject e, String errorMsg);

}
