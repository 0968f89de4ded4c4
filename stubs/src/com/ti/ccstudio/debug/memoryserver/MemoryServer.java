package com.ti.ccstudio.debug.memoryserver;

import com.ti.ccstudio.debug.memoryserver.configoptions.ClientConfigOptions;
import com.ti.ccstudio.debug.memoryserver.interfaces.IMemoryServer;
import com.ti.ccstudio.debug.memoryserver.public_events.IClientRefreshRequiredEventHandler;
import com.ti.ccstudio.debug.memoryserver.public_events.RefreshRequiredEventArgs;
import com.ti.debug.engine.DspTask;

import java.io.IOException;
import java.nio.file.Files;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the debugger's memory server of a debug session. It reads the target's memory from
 * the session's memory image file as the file is at the time of the read: one 32-bit word per
 * line, "address value" (0x hex or decimal), '#' starts a comment.
 */
public class MemoryServer implements IMemoryServer
{
	/** Period of the continuous refresh callbacks */
	public static final long REFRESH_PERIOD_MS = 1000;

	public MemoryServer(DspTask dspTask)
	{
		this.dspTask = dspTask;
		this.targetHdlr = new TargetHandler(dspTask);
	}

	private final DspTask dspTask;

	public final TargetHandler targetHdlr;

	/** A stand-in session lasts as long as the IDE */
	public boolean isDisposed() { return false; }

	/**
	 * Reads count words from address on.
	 * @throws IOException when the target is disconnected or a word is not in its memory
	 */
	public long[] readWords(long address, int count) throws IOException
	{
		if (targetHdlr.isDisconnected()) throw new IOException("Target of " + dspTask.getName() + " is disconnected");
		Map<Long, Long> memory = new HashMap<Long, Long>();
		try {
			for (String line : Files.readAllLines(dspTask.getMemoryImageFile().toPath())) {
				String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
				if (fields.length == 2) memory.put(Long.decode(fields[0]), Long.decode(fields[1]));
			}
		}
		catch (NumberFormatException e) {
			throw new IOException(dspTask.getMemoryImageFile() + ": " + e.getMessage());
		}
		long[] words = new long[count];
		for (int index = 0; index < count; index++) {
			Long word = memory.get(address + 4L * index);
			if (word == null) throw new IOException("No target memory at 0x" + Long.toHexString(address + 4L * index));
			words[index] = word;
		}
		return words;
	}

	private final List<IClientRefreshRequiredEventHandler> refreshClients = new CopyOnWriteArrayList<IClientRefreshRequiredEventHandler>();
	private Timer refreshTimer = null;

	public synchronized void registerForContinuousRefreshCallback(IClientRefreshRequiredEventHandler handler)
	{
		if (!refreshClients.contains(handler)) refreshClients.add(handler);
		if (refreshTimer == null) {
			refreshTimer = new Timer("Memory server refresh " + dspTask.getName(), true);
			refreshTimer.schedule(new TimerTask() {
				public void run() {
					for (IClientRefreshRequiredEventHandler client : refreshClients) {
						try {
							client.handleClientRefreshRequiredEvent(new EventObject(MemoryServer.this), new RefreshRequiredEventArgs());
						}
						catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
			}, REFRESH_PERIOD_MS, REFRESH_PERIOD_MS);
		}
	}

	public synchronized void unRegisterForContinuousRefreshCallback(IClientRefreshRequiredEventHandler handler, boolean keepTimer)
	{
		refreshClients.remove(handler);
		if (refreshClients.isEmpty() && !keepTimer && refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	public ClientConfigOptions getClientConfigOptions()
	{
		return new ClientConfigOptions();
	}
}
