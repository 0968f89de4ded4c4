package com.ti.debug.engine;

/**
 * Stand-in for the debugger's DSP task (a CPU of a debug session); DspTask implements it.
 */
public interface IDspTask
{
	/** The task name, such as C66xx_0 */
	String getName();

	/** The connection to the target, null while the target is not connected */
	Object getTargetConnection();

	ISymbolManager getSymbolManager();
}
