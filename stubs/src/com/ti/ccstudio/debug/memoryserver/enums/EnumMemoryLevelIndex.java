package com.ti.ccstudio.debug.memoryserver.enums;

/**
 * Stand-in for the memory view's cache levels; only named by IJTVUserConfigOptions.
 */
public enum EnumMemoryLevelIndex
{
}
