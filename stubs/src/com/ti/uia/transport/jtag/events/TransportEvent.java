package com.ti.uia.transport.jtag.events;

import com.ti.uia.transport.jtag.IDisposable;
import com.ti.uia.transport.jtag.JTTrace;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Replacement of the JTAG transport's events: each listener is called once per raise, and one
 * that throws does not stop the others.
 */
public class TransportEvent<L extends EventListener> implements IDisposable
{
	public TransportEvent(Object source)
	{
		this.sourceObj = new EventObject(source);
	}

	private final EventObject sourceObj;
	private final List<L> listeners = new CopyOnWriteArrayList<L>();
	private volatile boolean isDisposed = false;

	public void addListener(L listener)
	{
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeListener(L listener)
	{
		listeners.remove(listener);
	}

	/** Calls each listener with the event source */
	public void raise(BiConsumer<L, EventObject> call)
	{
		for (L listener : listeners) {
			try {
				call.accept(listener, sourceObj);
			}
			catch (RuntimeException e) {
				JTTrace.logError(listener.getClass().getName() + " failed: " + e, getClass().getSimpleName() + ".raise");
			}
		}
	}

	public boolean isDisposed() { return isDisposed; }

	public void dispose()
	{
		listeners.clear();
		isDisposed = true;
	}
}
