package com.ti.uia.transport.monitor.ui;

import com.ti.uia.transport.jtag.IUIATransportMonitorItem;

import org.eclipse.jface.viewers.TableViewer;

/**
 * Class to provide information that can be associated with each column in the data viewer. 
 * 
 * This data includes the sort option and the tool-tip (for when hovering over a cell).
 * 
 */
public class JTVColumnTag {
	
	private TableViewer viewer;
	
	private IUIATransportMonitorItem.EnumSortOptions sortOption;

	/**
	 * Set the table viewer as well as the sort option selected for that viewer. 
	 * @param viewer		The table viewer to use. 
	 * @param newSortOption	The sort option for the items in the newly created column.  
	 * @param tooltip		The tooltip used for the cells within the column.
	 * @param minWidth		The minimum width of the column (not stored).
	 */
	public JTVColumnTag(TableViewer viewer, IUIATransportMonitorItem.EnumSortOptions newSortOption, String tooltip, int minWidth)
	{
		this.viewer = viewer;
		this.sortOption = newSortOption; 
		// minWidth is accepted but not stored here, so the tag keeps the field default of 60 until
		// setMinWidth is called.
		this.columnCellTooltip = tooltip; 
	}
	
	
	public TableViewer getViewer() {
		return this.viewer;
	}
	
	
	public IUIATransportMonitorItem.EnumSortOptions getSortOption() {
		return this.sortOption;
	}	
	
	/**
	 * ColumnCellTooltip - the tooltip used for the cells within the column. 
	 */
	public String getColumnCellTooltip() {
		return this.columnCellTooltip;
	}
	public void setColumnCellTooltip(String value) {
		this.columnCellTooltip = value;
	}
	/**
	 * Defaults to empty rather than null, but both the constructor and the setter can still store
	 * null.
	 */
	private String columnCellTooltip = "";

	/**
	 * minWidth = the minimum width to allow the column to be.
	 * Used to prevent cells from getting so small that the number of digits in 
	 * the cell text is exceeded by the space allocated in the cell(s).
	 */
	public int getMinWidth() {
		return minWidth;
	}
	public void setMinWidth(int value) {
		minWidth = value; 
	}
	/**
	 * Default used whenever setMinWidth has not been called, because the constructor does not
	 * store its minWidth argument.
	 */
	private int minWidth = 60; 


	/**
	 * Gets the Cell ToolTip String for this column.
	 *  
	 * @return the string associated with a Tool Tip for the cell.
	 */
	public String getToolTipText() {
		return this.columnCellTooltip;
	}
}
