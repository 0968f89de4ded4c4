package com.ti.debug.engine.framework;

/**
 * Stand-in for the debugger's disposable objects.
 */
public interface IDisposable
{
	boolean isDisposed();

	void dispose();
}
