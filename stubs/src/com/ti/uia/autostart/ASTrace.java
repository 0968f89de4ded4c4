package com.ti.uia.autostart;

import java.io.FileWriter;

/**
 * Replacement of the autostart library's trace settings, which JTView's Enable Error Logging sets. The
 * replacement does no autostart work, so nothing writes to the log file that JTView opens.
 */
public class ASTrace
{
	public static boolean IsTraceErrorsEnabled = false;
	public static boolean IsTraceWarningsEnabled = false;
	public static boolean IsTraceEventsEnabled = false;
	public static boolean IsTraceInfoEnabled = false;

	public static String LogFileName = "";
	public static FileWriter logFileOutputStream = null;
}
