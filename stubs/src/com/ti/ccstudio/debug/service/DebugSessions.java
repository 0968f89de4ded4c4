package com.ti.ccstudio.debug.service;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.ccstudio.debug.service.contexts.ThreadDMContext;
import com.ti.debug.engine.DspTask;
import com.ti.uia.transport.jtag.JTDspTaskLookup;
import com.ti.uia.transport.jtag.model.JTDspTaskItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the debugger's debug sessions, read from a stand-in target file. One session a
 * line: "task programFile memoryImageFile", the files relative to the target file's folder; '#'
 * starts a comment. Each session gets a memory server and a thread, and is entered in the
 * transport's task lookup.
 */
public class DebugSessions
{
	private static final List<ThreadDMContext> threads = new CopyOnWriteArrayList<ThreadDMContext>();

	/** One thread per session, in the order of the target file */
	public static List<ThreadDMContext> getThreads() { return threads; }

	public static void load(File targetFile) throws IOException
	{
		Path folder = targetFile.getAbsoluteFile().toPath().getParent();
		for (String line : Files.readAllLines(targetFile.toPath())) {
			String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
			if (fields[0].isEmpty()) continue;
			if (fields.length != 3) throw new IOException(targetFile + ": expected task, program file and memory image file in: " + line);
			DspTask task = new DspTask(fields[0], folder.resolve(fields[1]).toFile(), folder.resolve(fields[2]).toFile());
			MemoryServer memoryServer = new MemoryServer(task);
			JTDspTaskLookup.dspTasksByName.put(task.getName().toLowerCase(), new JTDspTaskItem(task, memoryServer));
			threads.add(new ThreadDMContext(task, memoryServer));
		}
	}
}
