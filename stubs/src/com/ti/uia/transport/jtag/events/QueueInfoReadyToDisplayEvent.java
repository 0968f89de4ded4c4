package com.ti.uia.transport.jtag.events;

/**
 * Replacement of the JTAG transport's event that the queues have been read.
 */
public class QueueInfoReadyToDisplayEvent extends TransportEvent<IQueueInfoReadyToDisplayEventHandler>
{
	public QueueInfoReadyToDisplayEvent(Object source)
	{
		super(source);
	}

	public void raise()
	{
		raise((handler, source) -> handler.handleQueueInfoReadyToDisplayEvent(source));
	}
}
