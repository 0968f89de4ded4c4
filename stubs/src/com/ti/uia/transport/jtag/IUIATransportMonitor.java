package com.ti.uia.transport.jtag;

import com.ti.uia.transport.jtag.events.IStatusChangedEventListener;
import com.ti.uia.transport.jtag.events.QueueInfoReadyToDisplayEvent;
import com.ti.uia.transport.jtag.events.TransportEvent;

/**
 * Replacement of the JTAG transport's monitor of a target's event queues (model.JTDebugContext).
 */
public interface IUIATransportMonitor extends IDisposable
{
	/** Raised after the queues have been read */
	QueueInfoReadyToDisplayEvent onReadyToDisplayQueueInfo();

	/** Raised with the status of the last read */
	TransportEvent<IStatusChangedEventListener> onStatusChanged();

	/** An object the client attaches to the monitor */
	Object getTagObject();

	void setTagObject(Object value);

	boolean isDisconnected();

	/** Reads every queue from the target */
	void refresh();

	IUIATransportMonitorItems getDisplayList();
}
