package com.ti.uia.transport.jtag.model;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.debug.engine.IDspTask;

/**
 * Replacement of the JTAG transport's entry for the DSP task of a debug session.
 */
public class JTDspTaskItem
{
	public JTDspTaskItem(IDspTask dspTask, MemoryServer memoryServer)
	{
		this.dspTask = dspTask;
		this.memoryServer = memoryServer;
	}

	private final IDspTask dspTask;
	private final MemoryServer memoryServer;

	public boolean areSymbolsLoaded() { return dspTask.getSymbolManager().isProgramLoaded(); }

	public MemoryServer getMemoryServer() { return memoryServer; }
}
