package com.ti.debug.engine;

import java.io.File;

/**
 * Stand-in for a debug session's DSP task, read from the stand-in target file
 * (com.ti.ccstudio.debug.service.DebugSessions). Its program is loaded while the program file
 * exists, and its target is connected while the memory image file exists.
 */
public class DspTask implements IDspTask, ISymbolManager, ISymbolPackage
{
	public DspTask(String name, File programFile, File memoryImageFile)
	{
		this.name = name;
		this.programFile = programFile;
		this.memoryImageFile = memoryImageFile;
	}

	private final String name;
	private final File programFile;
	private final File memoryImageFile;

	public String getName() { return name; }

	/** The target's memory, one word per line: "address value" */
	public File getMemoryImageFile() { return memoryImageFile; }

	/** The target is reached through its memory image file, so the file stands for the connection */
	public Object getTargetConnection()
	{
		return memoryImageFile.isFile() ? memoryImageFile : null;
	}

	public ISymbolManager getSymbolManager() { return this; }

	public boolean isProgramLoaded() { return programFile.isFile(); }

	public ISymbolPackage getSymbolPackage() { return this; }

	/** A stand-in task loads a single program */
	public String getSymbolFileName(int index) { return programFile.getPath(); }
}
