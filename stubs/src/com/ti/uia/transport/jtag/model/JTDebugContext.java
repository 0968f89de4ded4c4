package com.ti.uia.transport.jtag.model;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.uia.transport.jtag.IUIATransportMonitor;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.IUIATransportMonitorItems;
import com.ti.uia.transport.jtag.JTAGTransport;
import com.ti.uia.transport.jtag.enums.EnumConfigChangeType;
import com.ti.uia.transport.jtag.events.IStatusChangedEventListener;
import com.ti.uia.transport.jtag.events.QueueInfoReadyToDisplayEvent;
import com.ti.uia.transport.jtag.events.TransportEvent;
import com.ti.uia.transport.monitor.enums.EnumStatusIcon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Replacement of the JTAG transport's monitor of an endpoint's event queues, read from the target
 * through the debug session's memory server.
 */
public class JTDebugContext implements IUIATransportMonitor
{
	public JTDebugContext(String name, MemoryServer memoryServer, List<JTQueueDescriptor> queues)
	{
		this.name = name;
		this.memoryServer = memoryServer;
		this.queues = new CopyOnWriteArrayList<IUIATransportMonitorItem>(queues);
		for (JTQueueDescriptor queue : queues) queue.setReadListener(this::onQueueRead);
	}

	private final String name;
	private final MemoryServer memoryServer;
	private final List<IUIATransportMonitorItem> queues;
	private final QueueInfoReadyToDisplayEvent onReadyToDisplayQueueInfo = new QueueInfoReadyToDisplayEvent(this);
	private final TransportEvent<IStatusChangedEventListener> onStatusChanged = new TransportEvent<IStatusChangedEventListener>(this);
	private volatile Object tagObject = null;
	private volatile boolean isDisposed = false;
	private final AtomicBoolean isTargetLost = new AtomicBoolean(false);

	public QueueInfoReadyToDisplayEvent onReadyToDisplayQueueInfo() { return onReadyToDisplayQueueInfo; }

	public TransportEvent<IStatusChangedEventListener> onStatusChanged() { return onStatusChanged; }

	public Object getTagObject() { return tagObject; }

	public void setTagObject(Object value) { tagObject = value; }

	public boolean isDisconnected() { return memoryServer.targetHdlr.isDisconnected(); }

	public IUIATransportMonitorItems getDisplayList() { return () -> queues; }

	public void refresh()
	{
		int numRead = 0;
		for (IUIATransportMonitorItem queue : queues) {
			if (((JTQueueDescriptor)queue).read()) numRead++;
		}
		onReadyToDisplayQueueInfo.raise();

		final EnumStatusIcon icon = (numRead < queues.size()) ? EnumStatusIcon.WARNING : EnumStatusIcon.INFO;
		final String status = "Read " + numRead + " of " + queues.size() + " event queues of " + name;
		onStatusChanged.raise((listener, source) -> listener.onStatusChangedEvent(source, icon, status));
	}

	/** A queue reader that finds the target disconnected reports the loss, once until it is back */
	private void onQueueRead()
	{
		boolean isLost = isDisconnected();
		if (isTargetLost.getAndSet(isLost) || !isLost) return;
		onStatusChanged.raise((listener, source) -> listener.onStatusChangedEvent(source, EnumStatusIcon.ERROR, "Target of " + name + " is disconnected"));
	}

	public boolean isDisposed() { return isDisposed; }

	/** Stops and disposes the queues, and tells the factory's listeners that the session ended */
	public synchronized void dispose()
	{
		if (isDisposed) return;
		isDisposed = true;
		for (IUIATransportMonitorItem queue : queues) ((JTQueueDescriptor)queue).dispose();
		queues.clear();
		onReadyToDisplayQueueInfo.dispose();
		onStatusChanged.dispose();
		JTAGTransport.getFactory().onTargetConfigChanged.raise((listener, source) -> listener.onTargetConfigChangedEvent(EnumConfigChangeType.SessionDestroy));
	}
}
