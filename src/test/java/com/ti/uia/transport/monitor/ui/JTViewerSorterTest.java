/*
 * Tests header selection on the queue table. Selecting a column header sorts the display list by
 * that column, and a second selection flips the direction. The selected queue stays selected in
 * its new row, and each selection raises one refresh request.
 */
package com.ti.uia.transport.monitor.ui;

import static org.junit.Assert.assertEquals;

import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.monitor.events.IJTRefreshRequiredEventHandler;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTViewerSorterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private int numRefreshRequests = 0;

	/**
	 * Lists the instance ids in display order, each followed by a space.
	 */
	private static String queueIds(JTVContentProvider contentProvider) {
		String result = "";
		for (IUIATransportMonitorItem item : contentProvider.getDisplayList()) {
			result += item.getInstanceId() + " ";
		}
		return result;
	}

	@Test
	public void headerSelectionSortsByItsColumnAndASecondReversesKeepingTheSelectedRow() throws Exception {
		TestTarget target = new TestTarget(tmp);
		target.debugContext.refresh();
		Shell shell = new Shell();
		try {
			// Built as JTView builds its viewer
			TableViewer viewer = new TableViewer(shell, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
			JTVLabelProvider labelProvider = new JTVLabelProvider();
			viewer.setLabelProvider(labelProvider);
			labelProvider.initQueueDescriptorHeaders(viewer);
			JTVContentProvider contentProvider = new JTVContentProvider(viewer);
			viewer.setContentProvider(contentProvider);
			viewer.setInput(target.debugContext);
			Table table = viewer.getTable();
			JTViewerSorter sorter = new JTViewerSorter(viewer, table.getColumns());
			sorter.onRefreshRequiredEvent.addListener((IJTRefreshRequiredEventHandler)source -> numRefreshRequests++);
			shell.setSize(900, 300);
			// The shell is opened and the loop run so the table is laid out and filled before any
			// selection.
			shell.open();
			while (Display.getDefault().readAndDispatch()) {
			}
			// Row 2 holds queue 3 before sorting.
			table.select(2);
			// A virtual table fills a row only when it is asked for; reading its text fills the
			// selected row.
			table.getItem(2).getText();

			// The first header selection on a table that has no sort column yet
			table.setSortColumn(null);
			// Byte counts are 576, 1536 and 57 for queues 1 to 3, and queue 4 has none in memory.
			// So rising order gives 4 3 1 2, marked DOWN.
			TableColumn byteCount = table.getColumn(2);
			byteCount.notifyListeners(SWT.Selection, new Event());
			assertEquals("4 3 1 2 ", queueIds(contentProvider));
			assertEquals(SWT.DOWN, table.getSortDirection());
			// Queue 3 stays selected, now at row 1.
			assertEquals(contentProvider.getIndex(3), table.getSelectionIndex());

			byteCount.notifyListeners(SWT.Selection, new Event());
			// The second selection reverses both the order and the direction.
			assertEquals("2 1 3 4 ", queueIds(contentProvider));
			assertEquals(SWT.UP, table.getSortDirection());
			assertEquals(contentProvider.getIndex(3), table.getSelectionIndex());
			// One refresh request per header selection.
			assertEquals(2, numRefreshRequests);
		}
		finally {
			shell.dispose();
			target.debugContext.dispose();
		}
	}
}
