/*
 * Builds the eight columns of an SWT table that lists event queue descriptors, and supplies the
 * text shown in each cell. initQueueDescriptorHeaders must run first. Through setColumnParams it
 * creates each column, tags it with a JTVColumnTag holding its sort option and cell tooltip, and
 * records it in listOfColumns. The viewer then calls getColumnText with a row's
 * IUIATransportMonitorItem and a column index, and that index is matched against the col* index
 * fields, which follow the order in which the columns are created. getColumn, getColumnIndex and
 * getSortOption read the tags to map between columns and sort options.
 */
package com.ti.uia.transport.monitor.ui;

import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.enums.EnumQueueType;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class JTVLabelProvider extends LabelProvider implements
		ITableLabelProvider  {

    /**
     * listOfColumns starts empty, so getNumColumns returns 0 and getColumn returns null until
     * initQueueDescriptorHeaders has added the columns.
     */
    public JTVLabelProvider() {
 		this.listOfColumns = new ArrayList<TableColumn>(); 

	}
	
	/**
	 * Counts only columns added through setColumnParams, which makes 8 after
	 * initQueueDescriptorHeaders.
	 */
	public int getNumColumns() {
		return(this.listOfColumns.size());		
	}
 
	/**
	 * No column shows an image; every cell is text only.
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public IUIATransportMonitorItem.EnumSortOptions getSortOption(TableColumn selectedColumn) {
		IUIATransportMonitorItem.EnumSortOptions result; 

		// The cast expects the column's data to be a JTVColumnTag, as set by
		// initQueueDescriptorHeaders; a column given other data would throw here.
		JTVColumnTag tag = (JTVColumnTag)selectedColumn.getData();
		result = tag.getSortOption();
		
		return(result); 
	}
	
	/**
	 * Create and configure the queue descriptor table columns.
	 * 
	 * @param tableViewer
	 *            the table viewer whose table receives the columns
	 */
	public void initQueueDescriptorHeaders(TableViewer tableViewer) {

		Table table = tableViewer.getTable();
		
		// Column for the Queue ID.
		gridcolQueueId = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Queue ID (numeric ID for the event queue.)";
			String headerToolTip = "Sort by: " + colTooltip;
			// Columns are created in the same order as the col* index fields, from 0 for Queue ID
			// to 7 for Module Name, so getColumnText can pick a value by index. Adding or
			// reordering a column means changing those fields as well.
			this.setColumnParams(gridcolQueueId, this.colwidth_QueueId
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_ID  
					, "ID"
					, headerToolTip 
					, colTooltip
					, tableViewer);
			
			// Replaces the tag that setColumnParams just stored with one holding the same sort
			// option, tooltip and width.
			gridcolQueueId.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_ID
					, colTooltip
					, this.colwidth_QueueId));
			
			
			// Overrides the centered alignment that setColumnParams applied to every column.
			gridcolQueueId.setAlignment(SWT.CENTER);
		}


		
		// Column for the Queue Name.
		gridcolQueueName = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Queue Name (name of the event queue.)";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolQueueName, this.colwidth_QueueName
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_NAME
					, "Queue Name" 
					, headerToolTip
					, colTooltip
					, tableViewer);
			
			this.gridcolQueueName.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_NAME
					, colTooltip
					, this.colwidth_QueueName));
			
			
			gridcolQueueName.setAlignment(SWT.LEFT);
		}

	// Column for the byte or event count.
		gridcolByteCount = new TableColumn(table, SWT.NONE);
		{
			// The cell value for this column comes from getNumBytesRead for every logger kind;
			// only the header text names both meanings.
			String colTooltip = "Byte or Event Count. (For LoggerMin, the number of events logged.  For other loggers, the number of bytes read from the event queue.) ";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolByteCount, this.colwidth_ByteCount
					, IUIATransportMonitorItem.EnumSortOptions.BYTE_COUNT 
					, "Byte or Event Count" 
					, headerToolTip
					, colTooltip
					, tableViewer);
			
			this.gridcolByteCount.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.BYTE_COUNT
					, colTooltip
					, this.colwidth_ByteCount));
			
			
			gridcolByteCount.setAlignment(SWT.RIGHT);
		}

		// Column for the Queue Priority.
		gridcolQueuePriority = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Queue Priority (determines order that event queues are uploaded in.)";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolQueuePriority, this.colwidth_QueuePriority
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_PRIORITY
					, "Queue Priority" 
					, headerToolTip
					, colTooltip
					, tableViewer);
			
			// No alignment call follows, so this column stays centered as setColumnParams left it.
			this.gridcolQueuePriority.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_PRIORITY
					, colTooltip
					, this.colwidth_QueuePriority));
		}

		// Column for the event queue type.
		gridcolQueueType = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "QueueType. (the event queue type.)";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolQueueType, this.colwidth_QueueType
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_TYPE 
					, "Queue Type" 
					, headerToolTip 
					, colTooltip
					, tableViewer);
			
			this.gridcolQueueType.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_TYPE
					, colTooltip
					, this.colwidth_QueueType));
		}

		// Column for the number of dropped events.
		gridcolNumDropped = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Num Events dropped by target.";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolNumDropped, this.colwidth_NumDropped 
					, IUIATransportMonitorItem.EnumSortOptions.NUM_DROPPED
					, "Dropped" 
					, headerToolTip
					, colTooltip
					, tableViewer);
			
			this.gridcolNumDropped.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.NUM_DROPPED
					, colTooltip
					, this.colwidth_NumDropped));
			
			
			gridcolNumDropped.setAlignment(SWT.RIGHT);
		}

		// Column for the queue descriptor address.
		gridcolQueueDescAdrs = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Queue Descriptor Address. (the address of the data structure holding the queue pointers.)";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolQueueDescAdrs, this.colwidth_QueueDescAdrs
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_DESC_ADRS 
					, "Queue Desc. Adrs" 
					, headerToolTip
					, colTooltip
					, tableViewer);
					
			this.gridcolQueueDescAdrs.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.QUEUE_DESC_ADRS
					, colTooltip
					, this.colwidth_QueueDescAdrs));
					
					
			gridcolQueueDescAdrs.setAlignment(SWT.RIGHT);
		}

		// Column for the logger module name.
		gridcolModuleName = new TableColumn(table, SWT.NONE);
		{
			String colTooltip = "Module Name (name of the logger module.)";
			String headerToolTip = "Sort by: " + colTooltip;
			this.setColumnParams(gridcolModuleName, this.colwidth_ModuleName
					, IUIATransportMonitorItem.EnumSortOptions.MODULE_NAME 
					, "Module Name" 
					, headerToolTip
					, colTooltip
					, tableViewer);
			
			this.gridcolModuleName.setData(new JTVColumnTag(tableViewer
					, IUIATransportMonitorItem.EnumSortOptions.MODULE_NAME
					, colTooltip
					, this.colwidth_ModuleName));
			
			
			gridcolModuleName.setAlignment(SWT.LEFT);
		}

		// Initially configure the table to sort by the Queue ID Column
		table.setSortColumn(this.gridcolQueueId);
		// setSortColumn and setSortDirection only draw the sort indicator on the Queue ID header;
		// the rows are put in order elsewhere, for example by the content provider's sort.
		table.setSortDirection(SWT.DOWN);
		
	}

	
	public void setColumnParams(
		   TableColumn col
		   , int width
		   , IUIATransportMonitorItem.EnumSortOptions sortOption
		   , String text
		   , String headerTooltip
		   , String cellTooltip
		   , TableViewer tableViewer) {
	// The tag travels with the column so that getSortOption, getColumn and getColumnIndex can find
	// its sort option later.
	col.setData(new JTVColumnTag(tableViewer, sortOption, cellTooltip, width)); 
	  
	col.setWidth(width);
	// Every column starts centered; callers may set another alignment afterwards.
	col.setAlignment(SWT.CENTER);
	col.setText(text);
	col.setResizable(true);
	col.setMoveable(true);
	    col.setToolTipText(headerTooltip);
	    // pack sizes the column to its header and contents, and the check below keeps at least the
	    // given width. For example, if Queue ID packs to 40 pixels it is set back to 65, while a
	    // packed width of 90 is kept.
	    col.pack();  // Force column to compute the width.
	    if(col.getWidth() < width) {
	    	col.setWidth(width);
	    }
	    // Add the column to the list
	    this.listOfColumns.add(col);
	} //end method setColumnParams


	public void updateColumnTooltips() {
	}

	/**
	 * Searches listOfColumns in creation order and returns the first column whose tag carries the
	 * given sort option, or null if none does.
	 */
	public TableColumn getColumn(IUIATransportMonitorItem.EnumSortOptions newSortOption) {
		TableColumn result = null;
		 
		Iterator<TableColumn> colIter = this.listOfColumns.iterator(); 
		while(colIter.hasNext()) {
			TableColumn col = colIter.next();	
			JTVColumnTag tag = (JTVColumnTag)col.getData();
			
			if(tag.getSortOption() == newSortOption ) {
				result = col;
				break; 
			}
		}

		return(result);
	}

	
	public String getColumnText(Object element, int colIndex) {
		 
		// Passes false for the title flag; the three-argument overload does not read that flag.
		return(this.getColumnText(element, colIndex, false));
	}
		
	/**
	 * Walks table.getColumns(), which SWT returns in creation order even after the user drags
	 * columns, and returns the position of the first match. For example, BYTE_COUNT gives 2. With
	 * no match, result ends equal to the column count, 8, which is one past the last index.
	 */
	public int getColumnIndex(Table table, IUIATransportMonitorItem.EnumSortOptions sortOption) {
		int result = 0; 
		 
		TableColumn[] columns = table.getColumns();
		for(TableColumn col: columns) {
		 
			JTVColumnTag tag = (JTVColumnTag)col.getData();
			if(tag.getSortOption() == sortOption ) {
				break; 
			}
			result++; 
		} 

		return(result);
	}
		
	/**
	 * Returns "" for a null element, an element that is not an item, or an index that matches no
	 * col* field. The address column gives lowercase hex without padding, so 4096 shows as
	 * "0x1000".
	 */
	public String getColumnText(Object element, int colIndex, boolean prependWithColumnTitle) {
		String result = "";
   
		if ((element != null) && (element instanceof  IUIATransportMonitorItem)){
			try {
		      	
	      			IUIATransportMonitorItem qd = (IUIATransportMonitorItem)element;
	      			
					if(qd != null) {
						// Read before the column checks but used only for the Queue Type cell. A
						// null type would throw there, and that cell would stay "".
						EnumQueueType queueType = qd.getQueueType(); 
					
						if (colIndex == this.colQueueName) {
							// Return the Queue Name.
							if (qd.getLoggerDescriptor() != null) { 
								// Shows the descriptor's instanceName, or "unknown" when the item
								// has no logger descriptor.
								result += qd.getLoggerDescriptor().instanceName; 
							}
							else {
								result += "unknown";
							}
						}
						else if (colIndex == this.colQueueId) {
							// Return the Queue Id.
							
							//Show that the stream is invalid if not valid
							if (qd.isValid() == false) {result = "X! " + result;} 
							
							// The invalid-stream prefix is set while result is still empty. An
							// invalid item with instance ID 5 shows "X! 5", and a valid one shows
							// "5".
							result += qd.getInstanceId();
						}
						else if (colIndex == this.colQueuePriority) {
							// Return Queue Priority.
							result += qd.getQueuePriority();
						}
						else if (colIndex == this.colQueueDescAdrs) {
							// Return the Queue Descriptor Address.
							result += "0x" + Long.toHexString(qd.getDescriptorAdrs());
						}
						else if (colIndex == this.colByteCount) {
							// An item whose stream was not set up shows "No Stream!" instead of a
							// count.
							if (qd.isValid() == false) {
								// If it reaches here, the FIFO was not established. Display "No Stream".
							    result += "No Stream!";
							}
							else {
								// Return Byte Count.
								int numBytesRead = qd.getNumBytesRead(); 
								// A count of 1024 shows "1024". The same value is then stored on
								// the item as the last displayed count, so drawing this cell
								// changes the item's state.
								result += numBytesRead;
								
								// Update lastDisplayedNumBytesRead.
								qd.setLastDisplayedNumBytesRead(numBytesRead);  
							
							} //end check on valid hook.	
						}
						else if (colIndex == this.colQueueType) {
							// Return the Queue type using the EnumQueueType.
							result += queueType.getString(); 
						}
						else if (colIndex == this.colNumDropped) {
							// Loggers that do not count dropped events show "---" rather than 0.
							if (!qd.isNumDroppedSupported()) {
								//Not supported
								result += "---";
							} else {
								result += Long.toString(qd.getNumDropped());
							}

						}
						else if (colIndex == this.colQueueModuleName) {
							// Return the Module name.
							if (qd.getLoggerDescriptor() != null) { 
								// Same fallback as the queue name: the descriptor's moduleName, or
								// "unknown".
								result += qd.getLoggerDescriptor().moduleName; 
							}
							else {
								result += "unknown";
							}
						} //end check on column index to see which column to get the text for.
					
					} //end check on when qd != null
		
			}
			catch(Exception e) {
			   // Return whatever text was built so far.
			}

		} //end check on element != null && element instance of
	
		// If a getter throws, the catch returns whatever text was built before the failure, often
		// "".
		return(result);
	}
	
	/**
	 * Each index must equal its column's creation position in initQueueDescriptorHeaders, because
	 * getColumnText uses these numbers, not the tags, to choose a value.
	 */
	public short colQueueId 		= 0;
	public short colQueueName 		= 1;
	public short colByteCount 		= 2;
	public short colQueuePriority 	= 3;
	public short colQueueType 		= 4;
	public short colNumDropped	 	= 5;
	public short colQueueDescAdrs 	= 6;
	public short colQueueModuleName 	= 7;
	
	
	/**
	 * Starting widths passed to setColumnParams. pack can widen a column, but the column is never
	 * left narrower than these.
	 */
	public short colwidth_QueueId 			= 65;		
	public short colwidth_QueueName 		= 150; 
	public short colwidth_QueuePriority 		= 100; 
	public short colwidth_QueueType 			= 100; 
	public short colwidth_NumDropped 		= 100; 
	public short colwidth_ByteCount 		= 110; 
	public short colwidth_QueueDescAdrs 	= 125; 
	public short colwidth_ModuleName 	= 175; 
	

	/**
	 * Handles to the created columns; after creation, only gridcolQueueId is used again, as the
	 * initial sort column.
	 */
	private TableColumn gridcolQueueName;
	private TableColumn gridcolQueueId;
	private TableColumn gridcolQueuePriority;
	private TableColumn gridcolQueueType;
	private TableColumn gridcolNumDropped;
	private TableColumn gridcolByteCount;
	private TableColumn gridcolQueueDescAdrs;
	private TableColumn gridcolModuleName;
	
	

	/**
	 * Filled by setColumnParams in creation order and read by getNumColumns and getColumn.
	 */
	private ArrayList<TableColumn> listOfColumns; 


	
	/*****************************************
	* isDisposed() - Returns whether this instance is disposed.
	* 
	* @return true if this instance is disposed. 
	*/
	public boolean isDisposed() {
	  return this.isDisposed;
	}
	private boolean isDisposed = false;
	
	/**
	 * dispose the label provider.
	 */
	public synchronized void dispose() {
		
	}
	
	

}  //end class
