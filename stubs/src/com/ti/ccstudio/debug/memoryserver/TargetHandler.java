package com.ti.ccstudio.debug.memoryserver;

import com.ti.debug.engine.IDspTask;

/**
 * Stand-in for the memory server's handler of its target.
 */
public class TargetHandler
{
	public TargetHandler(IDspTask dspTask)
	{
		this.dspTask = dspTask;
	}

	private final IDspTask dspTask;

	public IDspTask getDspTask() { return dspTask; }

	public boolean isDisconnected() { return dspTask.getTargetConnection() == null; }
}
