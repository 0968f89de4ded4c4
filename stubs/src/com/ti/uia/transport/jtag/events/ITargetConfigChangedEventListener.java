package com.ti.uia.transport.jtag.events;

import com.ti.uia.transport.jtag.enums.EnumConfigChangeType;

import java.util.EventListener;

/**
 * Replacement of the JTAG transport's listener of target configuration changes.
 */
public interface ITargetConfigChangedEventListener extends EventListener
{
	void onTargetConfigChangedEvent(EnumConfigChangeType configChangeType);
}
