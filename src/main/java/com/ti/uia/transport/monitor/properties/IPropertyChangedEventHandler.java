package com.ti.uia.transport.monitor.properties;

import java.util.EventListener;
import java.util.EventObject;

/** Provide new values of properties */
public interface IPropertyChangedEventHandler extends EventListener 
{
	/**
	 * provide new values of properties
	 * @param e - property arguments point to IUserConfigurableProperty object.
	 */
	public void handlePropertyChangedEvent(EventObject e);

}
