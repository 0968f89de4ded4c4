package com.ti.uia.transport.monitor.properties;

import com.ti.uia.transport.jtag.IDisposable;

/** IUserConfigurableProperty is the interface that a user configurable property needs to implement,
 * to unify the treatment of configurable properties, and make new properties
   easy to add. "User configurable" means that the UI provides a control for
   the user to view or modify the property. */
public interface IUserConfigurableProperty extends IDisposable 
{	/* Client can disable event notifications by setting this flag to "true" and then re-enabling
   notifications by setting the value back to "false". The value defaults to false at construction time.*/
	public boolean isEventNotificationDisabled();
	/** Sets the property to indicate whether event notification is disabled.	 */
	public void setIsEventNotificationDisabled(boolean value);
	
	/** Gets a boolean value indicating whether the current property value is equal to its default value.	 */
	public boolean isDefaultValue();
	
	/** Gets the property name displayed in the UI.	 */
	public String getName();
	
	/** Gets the property tooltip. Use this tooltip to describe the basic functionality in a few words. */
	public String getTooltip();
	
	/** Gets a description of what the property controls, suitable to be displayed inside the UI. */
	public String getDescription();
	
	/** Gets a value indicating the property in a form suitable to be saved into an XML file.	 */
	public String getXmlValue();
	/** Sets a value indicating the property in the same form as saved into an XML file. */
	public void setXmlValue(String value);
	
	/** Gets the name of the property. This is the name that it is called in the XML file. */
	public String getXmlName();
	
	/** Client must implement a handler for this event.
	    Adding or removing the handler is handled by the UI, just write/raise the event.
	    This event is raised when a property's value has changed.
	    The client should update the UI displaying the property's controller to the new value.
		Normally the user chose an update property so there's no need for
		making any UI update. But if the user had clicked "reset to default value", then we need
		to update the UI to show the new value of the property, which is the default value. */
	public PropertyChangedEvent getOnPropertyChangedEvent();
	
	/** Client must implement a handler for this event.
		Fires if something goes wrong while trying to set value. */
	public PropertyValidationErrorEvent getOnPropertyValidationErrorEvent();
	
	/** Copies the value from sourceProperty into this Property. */
	public void copyValues(IUserConfigurableProperty sourceProperty);
}
