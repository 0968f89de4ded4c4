/*
 * Tests of the table content provider on a real SWT table. Setting a debug context as input fills
 * the rows from its display list and moves the provider's listener to that context's
 * ready-to-display event. refreshQueueInfo asks the context to refresh only while its target is
 * connected and the context is live. Table updates are queued on the display, so the tests run its
 * event loop before counting table items.
 */
package com.ti.uia.transport.monitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.debug.engine.DspTask;
import com.ti.uia.transport.jtag.events.IQueueInfoReadyToDisplayEventHandler;
import com.ti.uia.transport.jtag.model.JTDebugContext;
import com.ti.uia.transport.jtag.model.JTQueueDescriptor;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTVContentProviderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Shell shell;
	private TableViewer viewer;
	private JTVContentProvider contentProvider;
	/**
	 * Counts raises of the provider's own ready-to-display event, which follows the current
	 * context's event.
	 */
	private int numRaised = 0;

	@Before
	public void createViewer() {
		shell = new Shell();
		viewer = new TableViewer(shell, SWT.VIRTUAL | SWT.FULL_SELECTION | SWT.BORDER);
		contentProvider = new JTVContentProvider(viewer);
		contentProvider.onQueueInfoReadyToDisplayEvent.addListener((IQueueInfoReadyToDisplayEventHandler)source -> numRaised++);
	}

	@After
	public void disposeViewer() {
		// Queued display work runs before the shell goes, while its table still exists.
		runEventLoop();
		shell.dispose();
	}

	private static void runEventLoop() {
		// readAndDispatch returns false once no event is waiting, which ends the loop.
		while (Display.getDefault().readAndDispatch()) {
		}
	}

	@Test
	public void inputChangedFillsTheRowsAndASecondContextReplacesThemAndTheListener() throws Exception {
		TestTarget first = new TestTarget(tmp);
		TestTarget second = new TestTarget(tmp);
		try {
			contentProvider.inputChanged(viewer, null, first.debugContext);
			runEventLoop();
			// The four queues of the target give four rows.
			assertEquals(4, contentProvider.getDisplayList().size());
			assertEquals(4, viewer.getTable().getItemCount());

			// Replacing the context swaps the list at once, without running the event loop.
			contentProvider.inputChanged(viewer, first.debugContext, second.debugContext);
			assertEquals(second.debugContext.getDisplayList().getList(), contentProvider.getDisplayList());
			first.debugContext.onReadyToDisplayQueueInfo().raise();
			assertEquals(0, numRaised);
			second.debugContext.onReadyToDisplayQueueInfo().raise();
			assertEquals(1, numRaised);

			// Queues stay in the order of the .uia file, 1 to 4, so queue 3 is row 2.
			assertEquals(2, contentProvider.getIndex(3));
			assertEquals("a missing id gives the first row", 0, contentProvider.getIndex(99));
		}
		finally {
			first.debugContext.dispose();
			second.debugContext.dispose();
		}
	}

	@Test
	public void inputOtherThanADebugContextEmptiesTheTableAndKeepsTheListForTheSameContextAgain() throws Exception {
		TestTarget target = new TestTarget(tmp);
		try {
			contentProvider.inputChanged(viewer, null, target.debugContext);
			// A null input empties the table but keeps the list and the context, so setting the
			// same context again brings back its four rows.
			contentProvider.inputChanged(viewer, target.debugContext, null);
			runEventLoop();
			assertEquals(0, viewer.getTable().getItemCount());
			assertEquals(4, contentProvider.getDisplayList().size());
			assertSame(target.debugContext, contentProvider.getDebugContext());

			contentProvider.inputChanged(viewer, null, target.debugContext);
			runEventLoop();
			assertEquals(4, viewer.getTable().getItemCount());
		}
		finally {
			target.debugContext.dispose();
		}
	}

	@Test
	public void refreshQueueInfoAsksOnlyALiveConnectedContext() throws Exception {
		File memoryImage = TestTarget.write(tmp.getRoot(), "memory.txt", "");
		// An array holds the count, because the anonymous class may only capture effectively final
		// locals.
		final int[] numRefreshes = {0};
		// Both DspTask files point at the memory image, so its presence alone governs the
		// connection here.
		JTDebugContext debugContext = new JTDebugContext("refreshed", new MemoryServer(new DspTask("Refreshed", memoryImage, memoryImage)),
				new ArrayList<JTQueueDescriptor>()) {
			public void refresh() { numRefreshes[0]++; }
		};
		contentProvider.inputChanged(viewer, null, debugContext);

		contentProvider.refreshQueueInfo();
		assertEquals(1, numRefreshes[0]);
		memoryImage.delete();
		contentProvider.refreshQueueInfo();
		assertEquals("disconnected", 1, numRefreshes[0]);
		// The file is written back so that the last refusal comes from dispose alone.
		TestTarget.write(tmp.getRoot(), "memory.txt", "");
		debugContext.dispose();
		contentProvider.refreshQueueInfo();
		assertEquals("disposed", 1, numRefreshes[0]);
	}
}
