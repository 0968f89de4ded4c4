package com.ti.ccstudio.debug.ui;

import com.ti.ccstudio.debug.service.DebugSessions;
import com.ti.ccstudio.debug.service.contexts.ThreadDMContext;

import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.AbstractDebugContextProvider;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Stand-in for the debugger's Debug view: lists one thread per debug session of the stand-in
 * target file, and makes the selected thread the active debug context of the window, as the
 * Debug view does.
 */
public class DebugView extends ViewPart
{
	private ListViewer viewer;
	private ContextProvider contextProvider;
	private IDebugContextService contextService;

	private class ContextProvider extends AbstractDebugContextProvider implements ISelectionChangedListener
	{
		ContextProvider() { super(DebugView.this); }

		public ISelection getActiveContext() { return viewer.getSelection(); }

		public void selectionChanged(SelectionChangedEvent event)
		{
			fire(new DebugContextEvent(this, event.getSelection(), DebugContextEvent.ACTIVATED));
		}
	}

	public void createPartControl(Composite parent)
	{
		viewer = new ListViewer(parent, SWT.SINGLE | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(LabelProvider.createTextProvider(thread -> ((ThreadDMContext)thread).getTask().getName() + " : Thread"));
		viewer.setInput(DebugSessions.getThreads());
		contextProvider = new ContextProvider();
		viewer.addSelectionChangedListener(contextProvider);
		contextService = DebugUITools.getDebugContextManager().getContextService(getSite().getWorkbenchWindow());
		contextService.addDebugContextProvider(contextProvider);
	}

	public void setFocus()
	{
		viewer.getControl().setFocus();
	}

	public void dispose()
	{
		contextService.removeDebugContextProvider(contextProvider);
		super.dispose();
	}
}
