package com.ti.uia.transport.monitor.events;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Receivers of JTRefreshRequiredEvent must implement this, because raise() casts every listener to
 * this type.
 */
public interface IJTRefreshRequiredEventHandler extends EventListener
{
	/** Notifies the user that a refresh is required */
	void handleRefreshRequiredEvent(EventObject event);
}
