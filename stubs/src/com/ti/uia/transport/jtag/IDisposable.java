package com.ti.uia.transport.jtag;

/**
 * Replacement of the JTAG transport's disposable objects.
 */
public interface IDisposable
{
	boolean isDisposed();

	void dispose();
}
