package com.ti.ccstudio.debug.ui;

import com.ti.ccstudio.debug.service.contexts.ThreadDMContext;

/**
 * Stand-in for the debugger's UI helpers.
 */
public class DebugUIUtils
{
	/** The thread context of an element selected in the Debug view, null for any other element */
	public static ThreadDMContext getDebugThreadDMContext(Object selectedElement)
	{
		return (selectedElement instanceof ThreadDMContext) ? (ThreadDMContext)selectedElement : null;
	}
}
