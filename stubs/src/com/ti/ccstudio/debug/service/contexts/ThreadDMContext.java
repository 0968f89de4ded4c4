package com.ti.ccstudio.debug.service.contexts;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.debug.engine.IDspTask;

/**
 * Stand-in for the debugger's thread context: the thread that the stand-in Debug view lists for
 * each debug session.
 */
public class ThreadDMContext
{
	public ThreadDMContext(IDspTask task, MemoryServer memoryServer)
	{
		this.task = task;
		this.memoryDMContext = new MemoryDMContext(task, memoryServer);
	}

	private final IDspTask task;
	private final MemoryDMContext memoryDMContext;

	public IDspTask getTask() { return task; }

	public MemoryDMContext getMemoryDMContext() { return memoryDMContext; }
}
