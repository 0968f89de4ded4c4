package com.ti.ccstudio.debug.service.contexts;

import com.ti.ccstudio.debug.memoryserver.interfaces.IMemoryServer;
import com.ti.debug.engine.IDspTask;

/**
 * Stand-in for the debugger's memory context of a thread.
 */
public class MemoryDMContext
{
	public MemoryDMContext(IDspTask task, IMemoryServer memoryServer)
	{
		this.task = task;
		this.memoryServer = memoryServer;
	}

	private final IDspTask task;
	private final IMemoryServer memoryServer;

	public IDspTask getTask() { return task; }

	public IMemoryServer getMemoryServer() { return memoryServer; }
}
