package com.ti.uia.transport.monitor.properties;

import com.ti.uia.transport.jtag.IDisposable;

/** Controls whether View is Auto-Updated upon Target halt */
public class JTVProperty_AutoUpdate implements IUserConfigurableProperty, IDisposable 
{
	public JTVProperty_AutoUpdate()
	{
		// Both events use this property as their source, so handlers can cast the event source
		// back to this property.
		this.onPropertyChangedEvent = new PropertyChangedEvent(this); 
		this.onPropertyValidationErrorEvent = new PropertyValidationErrorEvent(this);
	}
    public boolean getValue() {	return isAutoUpdate;}
    /**
     * Every set raises the changed event, even when the value is unchanged, unless notification is
     * disabled.
     */
    public void setValue(boolean value) {setValueAndNotifyClients(value);}
    
	/** Consult this value to ascertain whether the user prefers to
	    lock the view upon a target halt, or auto update. The value defaults to true.*/
    private boolean defaultValue = true;
    /**
     * Starts equal to defaultValue, so a new property reports isDefaultValue() as true.
     */
    private boolean isAutoUpdate = true;
    
    @Override
	public boolean isDefaultValue()
    {
        if (defaultValue == isAutoUpdate)
            return true;
        else
            return false;
    }
    
    /* Client can disable event notifications by setting this flag to "true" and then re-enabling
       notifications by setting the value back to "false". The value defaults to false at construction time.*/
    @Override
	public boolean isEventNotificationDisabled()
    {
    	return isEventNotificationDisabled;
    }
    public void setIsEventNotificationDisabled(boolean value)
    {
    	isEventNotificationDisabled = value;
    }
    private boolean isEventNotificationDisabled = false;

	/** Gets the property name displayed in the UI */
    @Override
	public String getName() {return name;}
    
    /** The name used in UI */
    private String name = "Auto Update"; 

	/** Gets the property tooltip. Use this tooltip to describe the basic functionality in a few words. */
    @Override
	public String getTooltip() {return toolTip;}
    
    /** The tooltip used in UI */
    private String toolTip = "Configure view to be updated upon target halt automatically"; 

	/** Gets a description of what the property controls, suitable to be displayed inside the UI. */
    @Override
	public String getDescription() {return description;}
    
    /** The description of the property */
    private String description = 
    		"Controls whether the view is automatically updated when a target device halts," +
			"or requires a manual refresh."; 
    
	/** Gets the name of the property. This is the name that it is called in the XML file. */
    @Override
	public String getXmlName() {return xmlName;}
    
    /** The name used in XML */
    private String xmlName = "LockView"; 
    
	/** Gets a value indicating the property in a form suitable to be saved into an XML file.	 */
    @Override
	public String getXmlValue() {return Boolean.toString(getValue());}
	/** Sets a value indicating the property in the same form as saved into an XML file. */
    @Override
	public void setXmlValue(String value) {setValue(Boolean.parseBoolean(value));}
    
    /** helper method used internally to set the value and notify client of the change. */
    private void setValueAndNotifyClients(boolean newValue)
    {
    	this.isAutoUpdate = newValue;

        // The null check covers calls made after dispose(), when the event has been nulled and the
        // value is still stored.
        if (this.isEventNotificationDisabled == false &&
            this.onPropertyChangedEvent != null)
        	this.onPropertyChangedEvent.raise();
    }

	/** Copies the value from sourceProperty into this Property. */
    @Override
	public void copyValues(IUserConfigurableProperty sourceProperty)
	{
	    // A source of any other type, including null, is ignored and leaves this property
	    // unchanged.
	    if (sourceProperty instanceof JTVProperty_AutoUpdate)
	    {
	        // Store the state of event notification, and set it to disabled,
	        // so we can update the object without causing event notification.
	        boolean origNotificationState = this.isEventNotificationDisabled;
	        // Notification is muted so that copying a value raises no changed event; the original
	        // state is restored afterwards.
	        this.isEventNotificationDisabled = true;

	        // Update the object
	        this.setValue(((JTVProperty_AutoUpdate)sourceProperty).getValue());

	        // Store back the state of event notification.
	        this.isEventNotificationDisabled = origNotificationState;
	    }
	}

	/** Client must implement a handler for this event.
	    Adding or removing the handler is handled by the UI, just write/raise the event.
	    This event is raised when a property's value has changed.
	    The client should update the UI displaying the property's controller to the new value.
		Normally the user chose an update property so there's no need for
		making any UI update. But if the user had clicked "reset to default value", then we need
		to update the UI to show the new value of the property, which is the default value. */
    @Override
	public PropertyChangedEvent getOnPropertyChangedEvent() {return onPropertyChangedEvent;} 
    
    /** Event telling the clients that this property value has changed. */
    private PropertyChangedEvent onPropertyChangedEvent = null;
    
	/** Client must implement a handler for this event.
    	Fires if something goes wrong while trying to set value. */
    @Override
	public PropertyValidationErrorEvent getOnPropertyValidationErrorEvent() { return onPropertyValidationErrorEvent;} 
    
    /** Event telling the clients that setting the value failed. */
    private PropertyValidationErrorEvent onPropertyValidationErrorEvent = null;

    /* (non-Javadoc)
	 * @see com.ti.uia.transport.jtag.IDisposable#isDisposed()
	 */
    @Override
	public boolean isDisposed()
	{	return isDisposed;}
	private volatile boolean isDisposed = false;
	
	/* (non-Javadoc)
	 * @see com.ti.uia.transport.jtag.IDisposable#dispose()
	 */
    @Override
	public synchronized void dispose()
	{
		if (!this.isDisposed)
		{
			// Each event is disposed only once, then dropped, so later setValue() calls raise
			// nothing.
			if (this.onPropertyChangedEvent != null &&
				!this.onPropertyChangedEvent.isDisposed())
				onPropertyChangedEvent.dispose();
			this.onPropertyChangedEvent = null;

			if (this.onPropertyValidationErrorEvent != null &&
				!this.onPropertyValidationErrorEvent.isDisposed())
				onPropertyValidationErrorEvent.dispose();
			this.onPropertyValidationErrorEvent = null;

			this.isDisposed = true;
		}
	}
}
