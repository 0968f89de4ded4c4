/*
 * Builds a debug context the way the transport gets one. It writes a target file, an empty program
 * and .rta file, a .uia file of four queues and a memory image into a fresh folder. It then loads
 * the session, discovers the metadata files, and has the JTAG transport factory create a transport
 * for an endpoint of that task.
 */
package com.ti.uia.transport.monitor.ui;

import com.ti.ccstudio.debug.service.DebugSessions;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.JTAGTransport;
import com.ti.uia.transport.jtag.model.JTDebugContext;
import com.ti.uia.transport.monitor.util.TestEndpoint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * A stand-in debug session in a temporary folder, with four loggers (queue 3 a LoggerMin, queue 4
 * without names and not in memory), made into a transport as Test Mode makes it.
 */
class TestTarget {

	/**
	 * Gives each target its own task name, so two targets in one test get separate lookup entries.
	 */
	private static int numTargets = 0;

	final File memoryImage;
	final JTDebugContext debugContext;

	TestTarget(TemporaryFolder tmp) throws Exception {
		File folder = tmp.newFolder();
		String task = "Test_" + numTargets++;
		File target = write(folder, "test.target", task + " app.out memory.txt");
		File program = write(folder, "app.out", "");
		write(folder, "app.rta", "");
		write(folder, "app.uia", "1 SysLogger EventLogger 1 Event 0x1000\n2 MainLogger EventLogger 2 Event 0x1010\n"
				+ "3 MinLogger LoggerMin 3 Min 0x1020\n4 - - 4 Event 0x1030\n");
		// Word pairs for queues 1 to 3, one at each descriptor address and one at the next word;
		// queue 4's address 0x1030 has none.
		memoryImage = write(folder, "memory.txt", "0x1000 576\n0x1004 0\n0x1010 1536\n0x1014 3\n0x1020 57\n0x1024 0\n");
		DebugSessions.load(target);

		String rtaFile = JTMetadataDiscovery.getMetaFile(null, program.getPath());
		// Lower case matches the key DebugSessions uses for the task lookup.
		TestEndpoint endpoint = new TestEndpoint(task.toLowerCase());
		endpoint.config(program.getPath(), rtaFile, JTMetadataDiscovery.getUiaFile(rtaFile));
		debugContext = ((JTAGTransport)JTAGTransport.getFactory().createInstance(endpoint)).debugCtx;
	}

	static File write(File folder, String name, String text) throws IOException {
		File file = new File(folder, name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	IUIATransportMonitorItem queue(long id) {
		for (IUIATransportMonitorItem item : debugContext.getDisplayList()) {
			// Returns the first item with that id, or null when no item has it.
			if (item.getInstanceId() == id) return item;
		}
		return null;
	}
}
