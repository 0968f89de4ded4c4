package com.ti.ccstudio.debug.memoryserver.public_events;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Stand-in for the memory server's continuous refresh callback.
 */
public interface IClientRefreshRequiredEventHandler extends EventListener
{
	void handleClientRefreshRequiredEvent(EventObject sender, RefreshRequiredEventArgs args);
}
