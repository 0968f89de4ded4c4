package com.ti.uia.transport.monitor.events;

import com.ti.uia.transport.jtag.IDisposable;
import com.ti.uia.transport.monitor.JTVTrace;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;

/** Base class for all events */
public class JTEventBaseClass  implements IDisposable 
{
	/**
	 * Instantiate an instance of JTEventBaseClass
	 * @param source: object that was the source of the event
	 */
	public JTEventBaseClass (Object source)
	{
		// The source is wrapped once here, so every raise() hands the same EventObject to all
		// handlers.
		sourceObj = new EventObject(source);
		listOfEventListeners = new ArrayList<EventListener>();
	}
	
	/** event arguments */
	protected EventObject sourceObj = null;
	
	/** List of event handlers */
	protected ArrayList<EventListener> listOfEventListeners = null;
	
	/** Adds a handler to the event */
	public void addListener(EventListener listener)
	{
		// Duplicate registrations are refused, so a handler is called at most once per raise; the
		// check uses equals(), so the cost grows with the list size.
		if (!listOfEventListeners.contains(listener))
			listOfEventListeners.add(listener);
		else
			if (JTVTrace.IsTraceWarningsEnabled)
				JTVTrace.logWarning("Client tried to register for event " + 
						this.getClass().getSimpleName() + " more than once. sourceObj = " + this.sourceObj.getSource().toString(), 
						"JTEventBaseClass.addListener("+listener.getClass().getCanonicalName()+")", null);
	}
	
	/** Removes a handler from the event */
	public void removeListener(EventListener listener)
	{
		// Removing a listener that was never added leaves the list unchanged.
		listOfEventListeners.remove(listener);
	}
	
	/** Gets the number of handlers for the event */
	public int getNumListeners()
	{
		return listOfEventListeners.size();
	}
	
	/* (non-Javadoc)
	 * @see com.ti.uia.transport.jtag.IDisposable#isDisposed()
	 */
	public boolean isDisposed()
	{	return disposed;}
	private volatile boolean disposed = false;
	
	/* (non-Javadoc)
	 * @see com.ti.uia.transport.jtag.IDisposable#dispose()
	 */
	public synchronized void dispose()
	{
		// A second dispose() call skips the clearing, but it still sets the flag again, which does
		// no harm.
		if (!this.disposed)
		{
			// Emptying the list means any later raise() has no handlers to call; listeners may
			// still be added after disposal.
			while (listOfEventListeners.size() > 0)
			{
				listOfEventListeners.remove(0);
			}
		}
		this.disposed = true;
	}

	/** Nothing to acquire */
	public void acquire() 
	{
		
	}
	
	/** Convert the list of event listeners into string */
	@Override
	public String toString()
	{
		// Returns one simple class name per line, for example "A\nB\n" for two listeners, and an
		// empty string when none are registered.
		String result = "";
		for (EventListener listener : listOfEventListeners)
		{
			result += listener.getClass().getSimpleName() + "\n";
		}
		return result;
	}
}
