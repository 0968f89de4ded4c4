package com.ti.ccstudio.debug.memoryserver.public_events;

/**
 * Stand-in for the arguments of a continuous refresh callback: a stand-in refresh carries none.
 */
public class RefreshRequiredEventArgs
{
}
