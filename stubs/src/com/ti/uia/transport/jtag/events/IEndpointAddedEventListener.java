package com.ti.uia.transport.jtag.events;

import com.ti.uia.host.core.Endpoint;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Replacement of the JTAG transport's listener of new endpoints.
 */
public interface IEndpointAddedEventListener extends EventListener
{
	void handleEndpointAddedEvent(EventObject sourceObj, Endpoint endpoint);
}
