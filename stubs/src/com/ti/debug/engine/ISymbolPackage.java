package com.ti.debug.engine;

/**
 * Stand-in for the debugger's symbol package: the program files loaded on a DSP task.
 */
public interface ISymbolPackage
{
	/** The path of the index-th program file loaded */
	String getSymbolFileName(int index);
}
