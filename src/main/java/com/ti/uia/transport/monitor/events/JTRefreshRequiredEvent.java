package com.ti.uia.transport.monitor.events;

import com.ti.uia.transport.jtag.IDisposable;
import com.ti.uia.transport.monitor.JTVTrace;

import java.util.EventListener;

/** Class to implement an event to refresh required */
public class JTRefreshRequiredEvent extends JTEventBaseClass implements IDisposable  
{
	/**
	 * Instantiate an instance of JTRefreshRequiredEvent
	 * @param source: object that was the source of the event
	 */
	public JTRefreshRequiredEvent (Object source)
	{
		super(source);
	}
	
	/** Call the  handlers */
	public void raise()
	{
		// The loop indexes by position and re-reads size() on each pass, so a handler that adds or
		// removes listeners changes which entries are visited.
		for (int index= 0; index < listOfEventListeners.size(); index++)
		{
			EventListener hdlr = listOfEventListeners.get(index);
			// Null entries are skipped, because addListener does not reject null.
			if (hdlr != null)
			{
				// One failing handler, including a listener that is not an
				// IJTRefreshRequiredEventHandler, is logged and does not stop the remaining
				// handlers.
				try 
				{
					((IJTRefreshRequiredEventHandler) hdlr).handleRefreshRequiredEvent(sourceObj);
				} 
				catch (Exception e)
				{
					if (JTVTrace.IsTraceErrorsEnabled)
						JTVTrace.logException("IJTRefreshRequiredEventHandler exception", "JTTargetChangedEvent.raise", e, null);
				}
			}
		}
	}
}
