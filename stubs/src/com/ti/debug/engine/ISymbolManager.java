package com.ti.debug.engine;

/**
 * Stand-in for the debugger's symbol manager of a DSP task.
 */
public interface ISymbolManager
{
	boolean isProgramLoaded();

	ISymbolPackage getSymbolPackage();
}
