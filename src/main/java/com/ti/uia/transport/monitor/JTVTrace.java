/*
 * Process-wide static tracing for the JTAG transport monitor: public static flags choose which
 * severities are shown and where output goes. Each level-specific log method passes a fixed level
 * and separator choice to log, which filters on that level's flag and then calls the formatting
 * logString. That method writes a level banner, any exception text and the message through the raw
 * logString, which sends text to standard output and/or an open FileWriter, and can also post to
 * the Eclipse plugin log. setMinTraceLevel rewrites the severity flags as a threshold, and setLog
 * must supply an ILog before plugin-log output can occur.
 */
package com.ti.uia.transport.monitor;

import com.ti.uia.transport.monitor.enums.EnumTraceLevel;

import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Static trace helpers for the JTAG transport monitor.
 */

public class JTVTrace {
	// Trace settings
	
	static public boolean IsTraceSentToOutputWindow = true; // True outputs trace to standard output
	/**
	 * Takes effect only once setLog has stored a non-null ILog.
	 */
	static public boolean IsTraceSentToErrorLog    = false; // True outputs trace to the Eclipse plugin log
	static public boolean IsTimestampEnabled       = false; // True prefixes all trace with a timestamp
	static public boolean IsTargetNameEnabled      = false;

	static public boolean IsTraceSettingsSetByXmlFile = false;

	
	/**
	 * Checked after the message is written, so the error itself still prints; only later console
	 * output stops, while file and plugin-log output continue.
	 */
	static public boolean IsHaltTraceOnError   = false; // True, an error stops trace to the output window
	static public boolean IsHaltTraceOnWarning = false; // True, a warning stops trace to the output window


	// Minimum trace levels to show
	static public boolean IsTraceErrorsEnabled          = false;  // Shows errors
	static public boolean IsTraceWarningsEnabled        = false;  // Shows warnings
	static public boolean IsTraceTransactionsEnabled    = false;  // Shows input/output transactions
	static public boolean IsTraceEventsEnabled          = false;  // Shows events
	static public boolean IsTraceInfoEnabled            = false;  // Shows info
	static public boolean IsTraceVerboseEnabled         = false;  // Shows verbose trace
	/**
	 * setMinTraceLevel never touches this flag, so it must be set directly.
	 */
	static public boolean IsTraceObjectLifecycleEnabled = false; // Shows object lifecycle trace


	static public long verboseTraceMaxAdrs = 0x00E02844;
	static public long verboseTraceMinAdrs = 0x00E02840;


	/**
	 * Last masked timestamp, used by the raw logString to print the delta; while it is still zero,
	 * the first delta equals the whole masked time.
	 */
	static public int prevTimeInMs = 0;

	static public String LogFileName = "";	
	/**
	 * Null disables file output; this class only writes to it and does not open or close it.
	 */
	static public FileWriter logFileOutputStream = null;
	
	private static ILog PluginLog = null;
	
	static public void setLog(ILog Log) {PluginLog = Log;}
	/**
	 * Only five flags are ORed, so a setup enabling just transactions or events returns false
	 * here.
	 */
	public static boolean IsTracingEnabled()
	{
		return IsTraceErrorsEnabled | IsTraceWarningsEnabled | IsTraceInfoEnabled | IsTraceVerboseEnabled | IsTraceObjectLifecycleEnabled;
	}
	
	
	/**
	 * Levels without a case, such as NONE, keep the initial false, so messages at those levels
	 * never print.
	 */
	private static boolean isTraceOptionEnabled(EnumTraceLevel traceLevel)
	{
		boolean result = false;
		
		switch (traceLevel)
		{
		case ERRORS:
			result = IsTraceErrorsEnabled;
			break;
		case WARNINGS:
			result = IsTraceWarningsEnabled;
			break;
		case TRANSACTIONS:
			result = IsTraceTransactionsEnabled;
			break;
		case EVENTS:
			result = IsTraceEventsEnabled;
			break;
		case INFO:
			result = IsTraceInfoEnabled;
			break;                            
		case VERBOSE:
			result = IsTraceVerboseEnabled;
			break;
		case OBJECT_LIFECYCLE:
			result = IsTraceObjectLifecycleEnabled;
			break;
		}
		
		return result;
	}

	/**
	 * Each matching branch assigns all six severity flags, so the call sets an absolute threshold:
	 * WARNINGS turns on errors and warnings and turns off transactions, events, info and verbose.
	 * A level with no branch leaves every flag unchanged.
	 */
	static public void setMinTraceLevel(EnumTraceLevel traceLevel)
	{
		if (traceLevel.compareTo(EnumTraceLevel.VERBOSE) == 0)
		{
			IsTraceVerboseEnabled = true;
			IsTraceInfoEnabled = true;
			IsTraceEventsEnabled = true;
			IsTraceTransactionsEnabled = true;
			IsTraceWarningsEnabled = true;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.INFO) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = true;
			IsTraceEventsEnabled = true;
			IsTraceTransactionsEnabled = true;
			IsTraceWarningsEnabled = true;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.EVENTS) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = false;
			IsTraceEventsEnabled = true;
			IsTraceTransactionsEnabled = true;
			IsTraceWarningsEnabled = true;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.TRANSACTIONS) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = false;
			IsTraceEventsEnabled = false;
			IsTraceTransactionsEnabled = true;
			IsTraceWarningsEnabled = true;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.WARNINGS) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = false;
			IsTraceEventsEnabled = false;
			IsTraceTransactionsEnabled = false;
			IsTraceWarningsEnabled = true;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.ERRORS) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = false;
			IsTraceEventsEnabled = false;
			IsTraceTransactionsEnabled = false;
			IsTraceWarningsEnabled = false;
			IsTraceErrorsEnabled = true;
		}

		if (traceLevel.compareTo(EnumTraceLevel.NONE) == 0)
		{
			IsTraceVerboseEnabled = false;
			IsTraceInfoEnabled = false;
			IsTraceEventsEnabled = false;
			IsTraceTransactionsEnabled = false;
			IsTraceWarningsEnabled = false;
			IsTraceErrorsEnabled = false;
		}
	}



	/**
	 * targetInfo is not read; the description passed on is empty, so log adds no bracketed prefix.
	 */
	static public void logException(String strMessage, String strSenderName, Exception ex, Object targetInfo) {
		String strTargetDescription="";
		log(true, EnumTraceLevel.ERRORS, true, strMessage, strSenderName, ex, strTargetDescription);
		// Runs even when error tracing is disabled and nothing was printed.
		if (IsHaltTraceOnError) 	{ IsTraceSentToOutputWindow = false; }
	}

	static public void logError(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		
		
		log(true, EnumTraceLevel.ERRORS, true, strMessage, strSenderName, null, strTargetDescription);
		if (IsHaltTraceOnError) 	{ IsTraceSentToOutputWindow = false; }
	}

	static public void logWarning(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		// Warnings get the dashed separator but no assertion.
		log(false, EnumTraceLevel.WARNINGS, true, strMessage, strSenderName, null, strTargetDescription);
		if (IsHaltTraceOnWarning) 	{ IsTraceSentToOutputWindow = false; }
	}

	static public void logTransaction(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		log(false, EnumTraceLevel.TRANSACTIONS, true, strMessage, strSenderName, null, strTargetDescription);
	}

	static public void logEvent(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		log(false, EnumTraceLevel.EVENTS, true, strMessage, strSenderName, null, strTargetDescription);
	}

	static public void logInfo(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		// Info, verbose and lifecycle messages are written without a separator line.
		log(false, EnumTraceLevel.INFO, false, strMessage, strSenderName, null, strTargetDescription);
	}

	static public void logVerbose(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		log(false, EnumTraceLevel.VERBOSE, false, strMessage, strSenderName, null, strTargetDescription);
	}


	static public void logLifecycle(String strMessage, String strSenderName, Object targetInfo) {
		String strTargetDescription="";
		log(false, EnumTraceLevel.OBJECT_LIFECYCLE, false, strMessage, strSenderName, null, strTargetDescription);
	}
	
	
	/**
	 * Writes directly to standard output, bypassing the level flags, timestamps and the log file.
	 */
	static public void drawLineOfDashes() {
		System.out.println("-------------------------------------------------------------------");
	}

	static public void refreshTraceSettings()
	{
		
	}

	
	protected static void log( boolean raiseAssert, EnumTraceLevel traceLevel, boolean drawLineOfDashes, String strMessage, String strSenderName, Exception ex, String strTargetDescription ) 
	{
		// Filtering first means a disabled level produces no separator, banner or plugin-log
		// entry.
		if ( !isTraceOptionEnabled(traceLevel) ) { return; }

		String strTargetName = "";
		// For example, a description of ABC yields the prefix "[ABC] ".
		if (strTargetDescription.length() > 0) { strTargetName =  "[" + strTargetDescription + "] "; }


		// With assertions enabled in the JVM, this throws AssertionError before any text for the
		// message is written.
		if (raiseAssert) { assert(false); }

		if (drawLineOfDashes) { logString("-------------------------------------------------------------------\n"); }
		logString(traceLevel, strTargetName, strSenderName, strMessage, ex);

		if (raiseAssert) { assert(false) : strMessage; }
	}


	static public void logString(String strMessage){
		String strEvent = "";
	
		if (IsTimestampEnabled) {
			// Masking clears the sign bit of the truncated millisecond clock, keeping it
			// non-negative; it wraps about every 24.8 days, when the delta turns negative. With a
			// previous value of 1000 and now 1250, the prefix is "250 ms; 1250 ms :".
			final int negativeBitMask = 0x7FFFFFFF;
			int timeInMs = (int)(negativeBitMask & (System.currentTimeMillis() ));
			int deltaTime = timeInMs - prevTimeInMs;
			prevTimeInMs = timeInMs;

			strEvent = Integer.toString( deltaTime ) + " ms; " + Integer.toString( timeInMs ) + " ms :";
		}


		strEvent += strMessage;

		// Read on every call, so the halt flags silence the console immediately.
		if (IsTraceSentToOutputWindow) {
			System.out.print(strEvent);
		}

		// A failed write is reported on standard output and does not stop the console output
		// already done.
		if (logFileOutputStream != null) {
			try {
				logFileOutputStream.write(strEvent);
			} catch (IOException e) {
				System.out.print("Exception writing to log output file:" + e.getMessage() + "\n");
				e.printStackTrace();
			}
		}
	}



	public static void logString(EnumTraceLevel traceLevel, String strTargetName, String strSenderName, String strMessage, Exception ex) {

		// Repeats the filter so that direct callers are also subject to the level flags.
		if ( !isTraceOptionEnabled(traceLevel) ) { return; }

		// Stays OK for info, verbose and lifecycle, which have no case below.
		int logTraceLevel = IStatus.OK; 

		String strEvent = "";

		strEvent += strTargetName;
		strEvent += strSenderName + ": " + strMessage;

		// Banners go through the raw logString before the body, so with timestamps on, the banner
		// and the body each carry their own prefix.
		switch (traceLevel) {
		case ERRORS:
			logString("---JTAG TRANSPORT MONITOR ERROR-----" + strTargetName + "------------------------------------------------------" + "\n");
			logString("JTAG TRANSPORT MONITOR ERROR: ");
			logTraceLevel = IStatus.ERROR;
			break;
		case WARNINGS:
			logString("JTAG TRANSPORT MONITOR WARNING: ");
			logTraceLevel = IStatus.WARNING;
			break;
		case TRANSACTIONS:
			logString("JTAG TRANSPORT MONITOR TRANSACTION: ");
			logTraceLevel = IStatus.INFO;
			break;
		case EVENTS:
			logString("JTAG TRANSPORT MONITOR EVENT: ");
			logTraceLevel = IStatus.INFO;
			break;
		}

		// The message goes through the trace outputs, but the stack trace goes straight to
		// standard error whatever the output flags say.
		if (ex != null) {
			logString("JTAG TRANSPORT MONITOR Exception: " + ex.getMessage() + "\n"); // dump the exception to console
			ex.printStackTrace();
		}

		if (IsTraceSentToErrorLog && (PluginLog != null))
		{
			final int code = 0;
			// The status carries the target, sender and message text without the banner, and
			// attaches the exception.
			IStatus s = new Status(logTraceLevel, JTVPlugin.PLUGIN_ID, code, strEvent, ex);
			PluginLog.log(s);
		}

		// The body is written last, after the banner and any exception text.
		logString( strEvent + "\n"); 
	}

}
