package com.ti.ccstudio.debug.memoryserver.configoptions;

/**
 * Stand-in for a memory server client's configuration options: the stand-in holds no option,
 * only whether the client has released them.
 */
public class ClientConfigOptions
{
	private volatile boolean isDisposed = false;

	public boolean isDisposed() { return isDisposed; }

	public void release() { isDisposed = true; }
}
