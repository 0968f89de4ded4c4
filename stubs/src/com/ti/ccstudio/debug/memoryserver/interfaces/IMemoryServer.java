package com.ti.ccstudio.debug.memoryserver.interfaces;

import com.ti.ccstudio.debug.memoryserver.configoptions.ClientConfigOptions;
import com.ti.ccstudio.debug.memoryserver.public_events.IClientRefreshRequiredEventHandler;

/**
 * Stand-in for the debugger's memory server of a debug session; MemoryServer implements it.
 */
public interface IMemoryServer
{
	/** The handler is called back periodically until it is unregistered */
	void registerForContinuousRefreshCallback(IClientRefreshRequiredEventHandler handler);

	/** keepTimer: when false and no handler is left, the callback thread ends */
	void unRegisterForContinuousRefreshCallback(IClientRefreshRequiredEventHandler handler, boolean keepTimer);

	/** Options for one client, which the client releases when it is done with them */
	ClientConfigOptions getClientConfigOptions();
}
