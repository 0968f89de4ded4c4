/*
 * Sorts monitor items shown in a JFace table viewer by whichever column the user clicks. The
 * constructor builds one sort info per column and attaches a click listener to each column. A
 * click moves that column's info to the front of sortInfos, or flips its direction if it is
 * already first. The listener then updates the table's sort indicator, pushes the sort option and
 * direction into every displayed item, raises the refresh event, sorts the content provider's list
 * and restores the selected item. compare always reads sortInfos[0], so the order of that array is
 * the shared state that decides the sort key.
 */
package com.ti.uia.transport.monitor.ui;

import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem.EnumSortOptions;
import com.ti.uia.transport.monitor.events.JTRefreshRequiredEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Is responsible for sorting items in the TableViewer.
 * Contains reference to a TableViewer and provides smarter sorting logic to re-arrange data.
 */
public class JTViewerSorter extends ViewerComparator
 implements Comparator<IUIATransportMonitorItem>, IElementComparer{

	private TableViewer viewer = null;
	/**
	 * Ordered with the active sort column first; compare reads only element 0, and sortUsing
	 * reorders the array.
	 */
	protected JTVSortInfo[] sortInfos = null;
	private IUIATransportMonitorItem.EnumSortOptions sortOption = EnumSortOptions.QUEUE_DESC_ADRS;

	/**
	 * One entry per column, holding its index, its current direction and the tag that supplies its
	 * sort option.
	 */
	public class JTVSortInfo{
		public int columnIndex;
		public boolean descending;
		public JTVColumnTag tag;
	}
	
	public void setActiveSortInfo(IUIATransportMonitorItem.EnumSortOptions option)
	{
		sortOption = option;
	}
	
	private void createSelectionListener(final TableColumn column, final JTVSortInfo info)
	{
		column.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Set the sort column in the viewer and resort it.

				if(e.getSource() instanceof TableColumn)
				{
					TableColumn selectedCol = (TableColumn) e.getSource();
					// Read before setSortColumn below, so it still holds the column from the
					// previous click, or null.
					TableColumn previouslySelectedCol = viewer.getTable().getSortColumn();
					JTVColumnTag tag = (JTVColumnTag) selectedCol.getData();
					EnumSortOptions sortOption = tag.getSortOption();
					// Looks the info up by sort option, so if two columns share an option, the
					// first match is used.
					JTVSortInfo info = findSortInfo(sortOption);
										
					// Set/reset the column that we're using as sort indicator
					viewer.getTable().setSortColumn(selectedCol);
					
					// Resort the viewer elements
					sortUsing(info);

					// A second click on the same column flips descending in sortUsing, so the
					// arrow alternates between UP and DOWN.
					int dir = SWT.DOWN;
					if(selectedCol == previouslySelectedCol)
					{
						// We re-arranged the sort column. Reverse the sort indicator.
						if(info.descending) dir = SWT.UP;
						viewer.getTable().setSortDirection(dir);
					}
					else
					{
						viewer.getTable().setSortDirection(dir);
						// Switched to different sort column. Best size the column.
						selectedCol.pack();
						// previouslySelectedCol is null until a sort column has been set
						if(previouslySelectedCol != null)
						{
							previouslySelectedCol.pack();
						}
					}

					JTVContentProvider contentProvider = (JTVContentProvider) viewer.getContentProvider();
					TableItem[] items = viewer.getTable().getSelection();
					IUIATransportMonitorItem selectedItem = null;
					// Stays 0 when no row is selected.
					long selectedQueueId = 0;

					if(items != null && items.length > 0)
					{
						// Remember selected queue in viewer if any
						TableItem item = items[0];
						selectedItem = (IUIATransportMonitorItem) item.getData();
						if(selectedItem != null)
						{
							selectedQueueId = selectedItem.getInstanceId();
						}
					}

					// Set sort buckets, etc. for queue items
					if(contentProvider.getDisplayList() != null)
					{
						// Each item compares itself by the option and direction set here, so this
						// loop must run before Collections.sort below.
						for(IUIATransportMonitorItem queueItem : contentProvider.getDisplayList())
						{
							queueItem.setSortBy(info.tag.getSortOption());
							queueItem.setIsSortDescending(info.descending);
						}
					}
										
					if(onRefreshRequiredEvent != null)
					{
						// Stuff has changed, so refresh list (which should also resort it too)
						onRefreshRequiredEvent.raise();
					}
					
					// Uses the items' own compareTo rather than this sorter, so the resulting
					// order depends on the values set in the loop above.
					Collections.sort(contentProvider.getDisplayList());
					viewer.refresh();
					
					// The selected item's position after sorting; a negative value skips scrolling
					// and reselection.
					int newTopIndex = contentProvider.getIndex(selectedQueueId);
					if(newTopIndex >= 0)
					{
						// remember position in table of selected item
						viewer.getTable().setTopIndex(newTopIndex);
						viewer.getTable().select(newTopIndex);
					}
				}
			}
		});
	}
	
	/**
	 * Linear search for the first info whose tag has the given option; returns null if none
	 * matches.
	 */
	public JTVSortInfo findSortInfo(IUIATransportMonitorItem.EnumSortOptions sortOption)
	{
		JTVSortInfo result = null;

		for(int index = 0; index < sortInfos.length; index ++)
		{
			JTVSortInfo info = sortInfos[index];
			if(info.tag.getSortOption() == sortOption)
			{
				result = info;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Each column's data must be a JTVColumnTag; sortInfos starts in column order, so column 0 is
	 * the initial sort key, ascending.
	 */
	public JTViewerSorter(TableViewer viewer, final TableColumn[] columns) {

	    this.viewer = viewer;
	    sortInfos = new JTVSortInfo[columns.length];
		
		for(int i = 0; i < columns.length; i ++)
		{
			sortInfos[i] = new JTVSortInfo();
			sortInfos[i].columnIndex = i;
			sortInfos[i].descending = false;
			sortInfos[i].tag = (JTVColumnTag) columns[i].getData();
			
			createSelectionListener(columns[i], sortInfos[i]);
		}
		
		// Created after the listeners are attached but before any click can fire.
		onRefreshRequiredEvent = new JTRefreshRequiredEvent(this);
	}
	
	protected void sortUsing(JTVSortInfo info)
	{
		if(info != sortInfos[0])
		{			
			for(int i = 0; i < sortInfos.length; i ++)
			{
				if(info == sortInfos[i])
				{
					// Shifts the first i entries right by one, keeping earlier keys in click
					// order. Example: with [A,B,C] and info C (i=2), A and B move into slots 1 and
					// 2, giving [C,A,B] once slot 0 is set.
					System.arraycopy(sortInfos, 0, sortInfos, 1, i);
					sortInfos[0] = info;
					// A newly chosen column always starts ascending.
					info.descending = false;
					break;
				}
			}
		}
		else
		{
			// Clicking the current primary column only toggles its direction.
			info.descending = info.descending ? false : true;
		}
		viewer.refresh();
	}
	  
    @Override
    public int compare(Viewer viewer, Object e1, Object e2) 
    {
        int result = 0;
        IUIATransportMonitorItem queueItem1 = null;
        IUIATransportMonitorItem queueItem2 = null;
        // Only the primary key matters; the other entries are not used as tie-breakers.
        EnumSortOptions sortOption = sortInfos[0].tag.getSortOption(); 

        if(e1 instanceof IUIATransportMonitorItem && e2 instanceof IUIATransportMonitorItem)
        {
            queueItem1 = (IUIATransportMonitorItem) e1;
            queueItem2 = (IUIATransportMonitorItem) e2;

            // setSortBy changes the items themselves, so comparing also rewrites their stored sort
            // option.
            queueItem1.setSortBy(sortOption);
            queueItem2.setSortBy(sortOption);
            result = queueItem1.compareTo(queueItem2);
		}
        
        // Pairs that are not both items stay 0, and negating 0 keeps it 0.
        if(sortInfos[0].descending)
        {
            result *= -1;
        }
        return result;
    }
    
    public void sort(final Viewer viewer, Object[] elements)
	{
		// Any exception from compare is swallowed and treated as equal, so one bad element does
		// not abort the whole sort.
		Arrays.sort(elements, new Comparator() {
			public int compare(Object e1, Object e2) {
				int result = 0;
				try{
					result = JTViewerSorter.this.compare(viewer, e1, e2);
				}catch (Exception ex){
				}
				return result;
			}
		});
	}

	@Override
	public int compare(IUIATransportMonitorItem o1, IUIATransportMonitorItem o2) 
	{
		// Lets the sorter serve as a plain Comparator, using the stored viewer.
		return compare(viewer, o1, o2);
	}
	
	public boolean equals(Object element1, Object element2) 
	{
		boolean result = false;
				
        // Returns false for null or non-item elements, even when both arguments are the same
        // object.
        if (element1 != null && element2 != null && element1 instanceof IUIATransportMonitorItem && element2 instanceof IUIATransportMonitorItem)
        {
        	result = element1.equals(element2);
        }
        
		return result;
	}
	
	public int hashCode(Object element) 
	{
		return element.hashCode();
	}
	
	/**
	 * Raised on every column click, before the display list is sorted.
	 */
	public JTRefreshRequiredEvent onRefreshRequiredEvent;
}
