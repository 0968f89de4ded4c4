/*
 * Tests of the label provider's columns: the eight headers with their sort options, and the text
 * of every cell for the valid and invalid queues of TestTarget.
 */
package com.ti.uia.transport.monitor.ui;

import static org.junit.Assert.assertEquals;

import com.ti.uia.transport.jtag.IUIATransportMonitorItem.EnumSortOptions;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTVLabelProviderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TestTarget target;
	private JTVLabelProvider labelProvider = new JTVLabelProvider();

	@Before
	public void readTarget() throws Exception {
		target = new TestTarget(tmp);
		// The refresh reads the queue counts from the memory image before any cell is asked for.
		target.debugContext.refresh();
	}

	@After
	public void disposeTarget() {
		target.debugContext.dispose();
	}

	/**
	 * Joins the eight column texts of one queue, each followed by '|'.
	 */
	private String row(long queueId) {
		String result = "";
		for (int index = 0; index < 8; index++) {
			result += labelProvider.getColumnText(target.queue(queueId), index) + "|";
		}
		return result;
	}

	@Test
	public void headersAreTheEightColumnsInOrderWithTheirSortOptions() {
		Shell shell = new Shell();
		try {
			TableViewer viewer = new TableViewer(shell, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
			labelProvider.initQueueDescriptorHeaders(viewer);

			String headers = "";
			TableColumn[] columns = viewer.getTable().getColumns();
			for (int index = 0; index < columns.length; index++) {
				headers += columns[index].getText() + "|";
				assertEquals(EnumSortOptions.values()[index], labelProvider.getSortOption(columns[index]));
			}
			assertEquals("ID|Queue Name|Byte or Event Count|Queue Priority|Queue Type|Dropped|Queue Desc. Adrs|Module Name|", headers);
			// The headers start sorted on the ID column.
			assertEquals(columns[0], viewer.getTable().getSortColumn());
		}
		finally {
			shell.dispose();
		}
	}

	@Test
	public void cellsOfValidQueues() {
		// Queue 1's descriptor is at 0x1000. The image holds 576 there and 0 at 0x1004, which show
		// as its count and its dropped columns.
		assertEquals("1|SysLogger|576|1|Event|0|0x1000|EventLogger|", row(1));
		// a LoggerMin queue keeps no dropped count
		assertEquals("3|MinLogger|57|3|LoggerMin|---|0x1020|LoggerMin|", row(3));
	}

	@Test
	public void cellsOfAnInvalidQueueWithoutLoggerDescriptor() {
		// Queue 4 has '-' for its names in the .uia file and no word at 0x1030 in the image. So it
		// shows unknown names, a marked ID and no stream.
		assertEquals("X! 4|unknown|No Stream!|4|Event|0|0x1030|unknown|", row(4));
	}
}
