package com.ti.uia.transport.jtag.events;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Replacement of the JTAG transport's handler of QueueInfoReadyToDisplayEvent.
 */
public interface IQueueInfoReadyToDisplayEventHandler extends EventListener
{
	void handleQueueInfoReadyToDisplayEvent(EventObject sourceObj);
}
