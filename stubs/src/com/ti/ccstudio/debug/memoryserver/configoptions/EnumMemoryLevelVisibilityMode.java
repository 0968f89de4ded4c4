package com.ti.ccstudio.debug.memoryserver.configoptions;

/**
 * Stand-in for the memory view's cache visibility modes; only named by IJTVUserConfigOptions.
 */
public enum EnumMemoryLevelVisibilityMode
{
}
