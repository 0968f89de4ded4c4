package com.ti.uia.transport.jtag;

import com.ti.uia.transport.jtag.model.JTDspTaskItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the JTAG transport's lookup of the debug sessions' DSP tasks.
 */
public class JTDspTaskLookup
{
	/** Lower-cased task name -> task of a debug session */
	public static final Map<String, JTDspTaskItem> dspTasksByName = new ConcurrentHashMap<String, JTDspTaskItem>();

	public int getNumDsfSessions() { return dspTasksByName.size(); }
}
