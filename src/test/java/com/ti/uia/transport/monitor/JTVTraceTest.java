/*
 * Tests of the static trace facility. Each test picks a minimum trace level and other switches,
 * logs through JTVTrace, and checks where the text lands: the captured console, a log file in a
 * temporary folder, or a recording plugin log. Every setting lives in static fields, so
 * captureConsole runs before each test and resetTrace after it. That way no test sees another
 * test's console stream or switches.
 */
package com.ti.uia.transport.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.uia.transport.monitor.enums.EnumTraceLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTVTraceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The real standard output, put back after the test.
	 */
	private PrintStream console;
	private ByteArrayOutputStream consoleText = new ByteArrayOutputStream();

	@Before
	public void captureConsole() {
		console = System.out;
		// Autoflush makes each trace line reach consoleText at once, so the assertions can read it
		// without a flush.
		System.setOut(new PrintStream(consoleText, true));
	}

	@After
	public void resetTrace() {
		System.setOut(console);
		// Every switch a test may change is set back here, including the log writer and the plugin
		// log; otherwise the next test would inherit it.
		JTVTrace.setMinTraceLevel(EnumTraceLevel.NONE);
		JTVTrace.IsTraceSentToOutputWindow = true;
		JTVTrace.IsTraceSentToErrorLog = false;
		JTVTrace.IsTimestampEnabled = false;
		JTVTrace.IsHaltTraceOnWarning = false;
		JTVTrace.logFileOutputStream = null;
		JTVTrace.setLog(null);
	}

	private File openLogFile() throws IOException {
		File file = tmp.newFile();
		// Once this writer is set, trace also goes to the file, as
		// logFileGetsTheTraceWithTimestamps checks.
		JTVTrace.logFileOutputStream = new FileWriter(file);
		return file;
	}

	private static String closeLogFile(File file) throws IOException {
		// Closing flushes the writer; before that the file may not hold the whole trace.
		JTVTrace.logFileOutputStream.close();
		return Files.readString(file.toPath());
	}

	@Test
	public void minTraceLevelEnablesItsLevelAndTheLessDetailedOnes() {
		JTVTrace.setMinTraceLevel(EnumTraceLevel.EVENTS);
		assertTrue(JTVTrace.IsTraceEventsEnabled && JTVTrace.IsTraceTransactionsEnabled && JTVTrace.IsTraceWarningsEnabled && JTVTrace.IsTraceErrorsEnabled);
		assertFalse(JTVTrace.IsTraceInfoEnabled || JTVTrace.IsTraceVerboseEnabled);
		assertTrue(JTVTrace.IsTracingEnabled());

		// OBJECT_LIFECYCLE leaves the flags as EVENTS set them: events stay on and info stays off.
		JTVTrace.setMinTraceLevel(EnumTraceLevel.OBJECT_LIFECYCLE);
		assertTrue("lifecycle changes no flag", JTVTrace.IsTraceEventsEnabled && !JTVTrace.IsTraceInfoEnabled);

		JTVTrace.setMinTraceLevel(EnumTraceLevel.TRANSACTIONS);
		assertFalse(JTVTrace.IsTraceEventsEnabled);
		JTVTrace.setMinTraceLevel(EnumTraceLevel.NONE);
		JTVTrace.IsTraceTransactionsEnabled = true;
		JTVTrace.IsTraceEventsEnabled = true;
		assertFalse("transactions and events alone", JTVTrace.IsTracingEnabled());
	}

	@Test
	public void onlyEnabledLevelsAreWrittenWithTheirHeader() {
		JTVTrace.setMinTraceLevel(EnumTraceLevel.WARNINGS);
		// Info is below WARNINGS, so only the warning prints. It comes after a dashed separator
		// line, with the sender before the message.
		JTVTrace.logInfo("hidden", "Sender", null);
		JTVTrace.logWarning("shown", "Sender", null);
		assertEquals("-------------------------------------------------------------------\n"
				+ "JTAG TRANSPORT MONITOR WARNING: Sender: shown\n", consoleText.toString());
	}

	@Test
	public void errorsAssertBeforeAnythingIsWritten() {
		JTVTrace.setMinTraceLevel(EnumTraceLevel.ERRORS);
		try {
			// The expected AssertionError has to come before any output, as the empty console
			// shows.
			JTVTrace.logError("failure", "Sender", null);
			fail("no assertion");
		}
		catch (AssertionError e) {
			assertEquals("", consoleText.toString());
		}
	}

	@Test
	public void logFileGetsTheTraceWithTimestamps() throws IOException {
		File file = openLogFile();
		JTVTrace.IsTimestampEnabled = true;
		JTVTrace.setMinTraceLevel(EnumTraceLevel.INFO);
		JTVTrace.logInfo("message", "Sender", null);
		// The file line has two millisecond numbers, the first possibly negative, then the sender
		// and the message, with no separator or header.
		assertTrue(closeLogFile(file).matches("-?\\d+ ms; \\d+ ms :Sender: message\n"));
	}

	@Test
	public void haltOnWarningStopsOnlyTheConsole() throws IOException {
		File file = openLogFile();
		JTVTrace.IsHaltTraceOnWarning = true;
		JTVTrace.setMinTraceLevel(EnumTraceLevel.INFO);
		// After this warning the console stays silent, but the log file still gets every later
		// line.
		JTVTrace.logWarning("first", "Sender", null);
		JTVTrace.logInfo("second", "Sender", null);
		assertFalse(consoleText.toString().contains("second"));
		assertTrue(consoleText.toString().contains("first"));
		assertTrue(closeLogFile(file).endsWith("Sender: first\nSender: second\n"));
	}

	@Test
	public void pluginLogGetsTheStatusOnceItIsSet() {
		final List<IStatus> statuses = new ArrayList<IStatus>();
		// A proxy ILog records each status passed to log and returns null from every other method.
		ILog log = (ILog)Proxy.newProxyInstance(ILog.class.getClassLoader(), new Class<?>[] {ILog.class}, (proxy, method, args) -> {
			if (method.getName().equals("log")) statuses.add((IStatus)args[0]);
			return null;
		});
		JTVTrace.IsTraceSentToErrorLog = true;
		JTVTrace.setMinTraceLevel(EnumTraceLevel.WARNINGS);
		// This is logged before any plugin log is set, so it is never recorded, neither now nor
		// later.
		JTVTrace.logWarning("before", "Sender", null);
		JTVTrace.setLog(log);
		JTVTrace.logWarning("after", "Sender", null);

		assertEquals(1, statuses.size());
		assertEquals(IStatus.WARNING, statuses.get(0).getSeverity());
		assertEquals("Sender: after", statuses.get(0).getMessage());
		assertEquals(JTVPlugin.PLUGIN_ID, statuses.get(0).getPlugin());
	}
}
