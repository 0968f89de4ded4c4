package com.ti.uia.transport.jtag;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Replacement of the JTAG transport's trace: a line per entry in logFileOutputStream, which the
 * client opens, for each level enabled.
 */
public class JTTrace
{
	public static boolean IsTraceErrorsEnabled = false;
	public static boolean IsTraceWarningsEnabled = false;
	public static boolean IsTraceEventsEnabled = false;
	public static boolean IsTraceInfoEnabled = false;

	public static String LogFileName = "";
	public static FileWriter logFileOutputStream = null;

	public static void logError(String message, String sender) { log(IsTraceErrorsEnabled, "ERROR", message, sender); }

	public static void logWarning(String message, String sender) { log(IsTraceWarningsEnabled, "WARNING", message, sender); }

	public static void logEvent(String message, String sender) { log(IsTraceEventsEnabled, "EVENT", message, sender); }

	public static void logInfo(String message, String sender) { log(IsTraceInfoEnabled, "INFO", message, sender); }

	private static synchronized void log(boolean isEnabled, String level, String message, String sender)
	{
		FileWriter out = logFileOutputStream;
		if (!isEnabled || out == null) return;
		try {
			out.write(level + " " + sender + ": " + message + "\n");
			out.flush();
		}
		catch (IOException e) {
			// the client closed the log while this entry was written
		}
	}
}
