package com.ti.uia.transport.jtag.events;

import com.ti.uia.transport.monitor.enums.EnumStatusIcon;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Replacement of the JTAG transport's listener of a monitor's status.
 */
public interface IStatusChangedEventListener extends EventListener
{
	void onStatusChangedEvent(EventObject sourceObj, EnumStatusIcon statusIcon, String msg);
}
