package com.ti.uia.transport.monitor.ui;

import com.ti.uia.transport.jtag.IUIATransportMonitor;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.IUIATransportMonitorItems;
import com.ti.uia.transport.jtag.events.IQueueInfoReadyToDisplayEventHandler;
import com.ti.uia.transport.jtag.events.QueueInfoReadyToDisplayEvent;
import com.ti.uia.transport.jtag.model.JTDebugContext;
import com.ti.uia.transport.monitor.events.IJTRefreshRequiredEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.TreeMap;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * JTVContentProvider - 
 * 
 * Class provides data to be displayed within the Table (viewer) for each Row in the table.
 * 
 * A JFACE Viewer calls methods in this class to obtain 'elements' and other input data.  
 * The main method called => getElements().
 * 
 *
 */
public class JTVContentProvider implements IStructuredContentProvider
	, IQueueInfoReadyToDisplayEventHandler
	, IJTRefreshRequiredEventHandler
{
	
	/**
	 * JTVContentProvider - constructor for the Table Content Provider.
	 * 
	 * @param tableViewerIn - The Table Viewer that this Table Content Provider will serve data to.
	 */
	public JTVContentProvider(TableViewer tableViewerIn) {
		super();
		this.tableViewer = tableViewerIn;
        this.onQueueInfoReadyToDisplayEvent = new QueueInfoReadyToDisplayEvent(this);
        this.localDisplayList = new ArrayList<IUIATransportMonitorItem>();
	}

      
    /**
     * Appends without checking for duplicates and keeps the row count equal to the list size, so
     * the next setItemCount call shows the new row.
     */
    public void addItem(IUIATransportMonitorItem item) {
       this.localDisplayList.add(item);
       this.tableItemCount = this.localDisplayList.size();
    }
    

 	
    // Map of monitors to their items.     
    public TreeMap<IUIATransportMonitor,IUIATransportMonitorItems> displayListHashTable = new TreeMap<IUIATransportMonitor,IUIATransportMonitorItems>();
    
     
    /**
	 * Method required from the Java Interface <code>IStructuredContentProvider</code>
	 * 
	 * Called by JFACE List Viewer.
	 * Notify this content provider that the input to the viewer has been changed, in this case a re-synchronization of the items 
	 * based on whichever <code>JTDebugContext</code> is the new Debug Context.
	 * 
	 * @param oldDebugContext - the old Debug context  
	 * @param newDebugContext - the new Debug context
	 * 
	 */
	public void inputChanged(Viewer viewer, Object oldDebugContext, Object newDebugContext)
	{
		// The count is reset to 0 before the checks, so if the input is null or not a
		// JTDebugContext, the viewer is told the table has zero rows. The list itself is left as
		// it was, and the same context as before keeps its rows.
		// Update the table item count to 0, or to the list's size for the same context
		this.tableItemCount = (newDebugContext == this.debugContext) ? this.localDisplayList.size() : 0;
		
		// oldDebugContext- the debug context that the old data came from before a new focus was put on something else
		// newDebugContext- the new focus that is triggering a new debug context
		if ((newDebugContext != null) && (newDebugContext instanceof JTDebugContext)) {
				
			 // This is an identity check: passing the same context again does not re-register
			 // listeners or reload the list.
			 if (this.debugContext != newDebugContext) {
				 
				 
				 // If there is already a debugContext, un-register from receiving the events from the old context.
			     if ( (this.debugContext != null) && (this.debugContext.isDisposed() == false) ) {
			    	 // Unregister from the old context before switching, so updates from a context
			    	 // that no longer has focus do not reach this provider.
			    	 debugContext.onReadyToDisplayQueueInfo().removeListener(this);
			     }
			     
			     this.debugContext = (JTDebugContext)newDebugContext;
			     
			     if ( (this.debugContext != null) && (this.debugContext.isDisposed() == false) ) {
			    	 debugContext.onReadyToDisplayQueueInfo().addListener(this);
			     }
			     
				// The old rows are dropped before the new context's list is copied in, so items
				// from the two contexts never mix.
				this.localDisplayList.clear();
				
				// Update the local List
				if ( (debugContext != null) && (debugContext.getDisplayList() != null) ) {
					this.localDisplayList.addAll(debugContext.getDisplayList().getList());
				}
			    				
				// Display Updating process
				this.tableItemCount = this.localDisplayList.size();
			
			} // check to see if new debug context is different than the old one.
		} // validate that the newDebugContext is valid.
	
		// Update attributes of the table viewer
		
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (isDisposed == false) {
					TableViewer tViewer = tableViewer;
					if (tViewer != null) {
						// Set the number of items live within the table 
						tViewer.setItemCount(tableItemCount); // Number of rows
						
					} //end TableViewer != null
				} //end check is disposed
			} 
		}); 	
		
		
	}
	// The numbers of items to display in the table.
	// (i.e. numberOfRows to display.)
	private int tableItemCount = 0;

	/**
	 * getElements() - Returns the elements to display.  (Retrieved by the JFACE List Viewer that uses this class as its ContentProvider.)
	 */
	public Object[] getElements(Object inputElement)
	{
		Object	result[] = null;
		
		if(this.localDisplayList != null) {
			// Return the list of items to display
			result = this.localDisplayList.toArray();
		}

		return(result); 
	}
	
	/**
	 * getDisplayList - Returns the current display list.
	 */
	public ArrayList<IUIATransportMonitorItem> getDisplayList() {
		// Returns the live list, not a copy; changes made by callers affect what getElements
		// returns next.
		return(this.localDisplayList);
	}
	// List of objects within the displayList to display.     
	private ArrayList<IUIATransportMonitorItem> localDisplayList = null;


	
	/**
	 * getDebugContext - Returns the current debug context.
	 */
	public IUIATransportMonitor getDebugContext() {
		return(debugContext);
	}
	private IUIATransportMonitor debugContext = null;
	
    
	
	private TableViewer tableViewer;

	
	/************************************************
	 * START Section for Event Handling 
	 ************************************************/
	public QueueInfoReadyToDisplayEvent onQueueInfoReadyToDisplayEvent = null; 


	@Override
	public void handleQueueInfoReadyToDisplayEvent(EventObject sourceObj) {

		if (onQueueInfoReadyToDisplayEvent != null) {
			// Passes the context's notification on through this provider's own event, so listeners
			// on this provider do not need to register with each debug context.
			onQueueInfoReadyToDisplayEvent.raise();
		}
	}
	
	public void refreshRequired() {
		
	}
	
	@Override
	public void handleRefreshRequiredEvent(EventObject sourceObj) {
		this.validateItems();
		
	}
	
	
	public void validateItems() {
		
		
	}
	
	/*****************************************
	* isDisposed() - Returns whether this instance is disposed.
	* 
	* @return true if this instance is disposed. 
	*/
	public boolean isDisposed() {
	  return this.isDisposed;
	}
	/**
	 * Volatile because the asyncExec runnable reads it on the UI thread, while dispose may run on
	 * another thread.
	 */
	private volatile boolean isDisposed = false;
	
	/**
	 * dispose the table content provider.
	 */
	public synchronized void dispose() {

			// Repeated calls do nothing after the first.
			if (this.isDisposed == false) {

				// Un-register from the debug context's events
				if ( (this.debugContext != null) && (this.debugContext.isDisposed() == false) ) {
					debugContext.onReadyToDisplayQueueInfo().removeListener(this);
				}

				// Dispose the QueueInfoReadyToDisplay event (if set).
				if ( (onQueueInfoReadyToDisplayEvent!= null) && (this.onQueueInfoReadyToDisplayEvent.isDisposed() == false) ) {
					onQueueInfoReadyToDisplayEvent.dispose();
				}
				onQueueInfoReadyToDisplayEvent = null;
				
				this.isDisposed = true; 
			} //end check on isDisposed  
	}

	/************************************************
	 * END Section for Event Handling 
	 ***********************************************/

	//==========================================================================
	//Table Methods
	//==========================================================================

	
	/** Refreshes the local display list from the display list of the current debugContext.
	 */
	public void updateDisplayList() {

		if (this.localDisplayList != null) {
			// Clear out the displayList and refresh based on the currently displayed Debug Context.
		   this.localDisplayList.clear();

		   // Update the local List
			if ( (this.debugContext != null) && (this.debugContext.getDisplayList() != null) ) {
				this.localDisplayList.addAll(this.debugContext.getDisplayList().getList());
			}
			// Display Updating process
			// Only the count is updated here; the viewer is not told until something calls
			// setItemCount, such as inputChanged.
			this.tableItemCount = this.localDisplayList.size();
			
		
		
		}
      
	} //end updateDisplayList

	
	/******************************************************************************************************
	 * sort(final Object viewSorter) ; 
	 * 
	 * Sorts the display list using the natural ordering of its items. The viewSorter is not used.
	 *******************************************************************************************************/
	public void sort(final Object viewSorter) {

		// Relies on the items' natural ordering, so an item that is not Comparable would make this
		// throw at runtime.
		Collections.sort(localDisplayList);
		
	} // end method sort()

	
	
	/**
	 * Asks the debug context to refresh, if it is still connected and not disposed.
	 */
	public void refreshQueueInfo() {
		// Asks for a refresh only while the context is live and still connected, so a stale or
		// detached context is never asked to refresh.
		if ( (debugContext != null) && (debugContext.isDisposed() == false) && (debugContext.isDisconnected() == false) ) {	
			
			debugContext.refresh();
		}
	}

	
	/************************************************
	 * getIndex(long selectedInstanceId) 
	 * 
	 * Gets the table index of the specified instance ID.
	 * 
	 * On Entry:
	 * @param selectedInstanceId	(INPUT) the instance ID to search for.
	 * @return int 				(OUTPUT)the index of the item within the 
	 * 								content provider's display list, or 0 if not found.  
	 * 
	 ************************************************/
	public int getIndex(long selectedInstanceId) {
		IUIATransportMonitorItem item;
		
		int index = 0;
		for (; index < this.localDisplayList.size(); index++) {
			item = this.localDisplayList.get(index);
			if (item.getInstanceId() == selectedInstanceId) {
				return (index);
			}
		}
		
		// 0 is returned when the ID is not found, which is also the index of the first row, so
		// callers cannot tell "not found" from "first item".
		return (0);
	}
	

}  //end class
