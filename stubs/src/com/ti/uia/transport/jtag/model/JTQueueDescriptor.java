package com.ti.uia.transport.jtag.model;

import com.ti.ccstudio.debug.memoryserver.MemoryServer;
import com.ti.uia.transport.jtag.IUIATransportMonitorItem;
import com.ti.uia.transport.jtag.JTTrace;
import com.ti.uia.transport.jtag.enums.EnumQueueType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Replacement of the JTAG transport's event queue. The queue's descriptor in target memory holds
 * two words: the bytes read (events logged, for LoggerMin) and the events dropped. From its start
 * until stopReading(), the queue reads them every READ_PERIOD_MS through its input stream.
 */
public class JTQueueDescriptor implements IUIATransportMonitorItem
{
	public static final long READ_PERIOD_MS = 500;

	public JTQueueDescriptor(long instanceId, JTLoggerDescriptor loggerDescriptor, int queuePriority, EnumQueueType queueType,
			long descriptorAdrs, MemoryServer memoryServer)
	{
		this.instanceId = instanceId;
		this.loggerDescriptor = loggerDescriptor;
		this.queuePriority = queuePriority;
		this.queueType = queueType;
		this.descriptorAdrs = descriptorAdrs;
		this.inputStream = new DataInputStream(new DescriptorInputStream(memoryServer));
		this.reader.schedule(new TimerTask() {
			public void run() {
				read();
				Runnable listener = readListener;
				if (listener != null) listener.run();
			}
		}, READ_PERIOD_MS, READ_PERIOD_MS);
	}

	private final long instanceId;
	private final JTLoggerDescriptor loggerDescriptor;
	private final int queuePriority;
	private final EnumQueueType queueType;
	private final long descriptorAdrs;
	private final DataInputStream inputStream;
	private final Timer reader = new Timer("JTAG queue reader", true);

	private volatile boolean isValid = false;
	private volatile int numBytesRead = 0;
	private volatile long numDropped = 0;
	private volatile Runnable readListener = null;
	private int lastDisplayedNumBytesRead = 0;
	private EnumSortOptions sortBy = EnumSortOptions.QUEUE_ID;
	private boolean isSortDescending = false;

	/**
	 * A live view of the descriptor in target memory: each 8 bytes read are its two words as they
	 * are when the first of them is read.
	 */
	private class DescriptorInputStream extends InputStream
	{
		DescriptorInputStream(MemoryServer memoryServer) { this.memoryServer = memoryServer; }

		private final MemoryServer memoryServer;
		private final byte[] buffer = new byte[8];
		private int position = buffer.length;
		private volatile boolean isClosed = false;

		public int read() throws IOException
		{
			if (isClosed) return -1;
			if (position == buffer.length) {
				long[] words = memoryServer.readWords(descriptorAdrs, 2);
				for (int index = 0; index < buffer.length; index++) buffer[index] = (byte)(words[index / 4] >> (24 - 8 * (index % 4)));
				position = 0;
			}
			return buffer[position++] & 0xFF;
		}

		public void close() { isClosed = true; }
	}

	/** Reads the descriptor from the target; a queue that cannot be read is not valid */
	public synchronized boolean read()
	{
		try {
			numBytesRead = inputStream.readInt();
			numDropped = inputStream.readInt() & 0xFFFFFFFFL;
			isValid = true;
			JTTrace.logInfo("Queue " + instanceId + ": " + numBytesRead + " read, " + numDropped + " dropped", "JTQueueDescriptor.read");
		}
		catch (IOException e) {
			isValid = false;
			JTTrace.logWarning("Queue " + instanceId + " at 0x" + Long.toHexString(descriptorAdrs) + " not read: " + e.getMessage(), "JTQueueDescriptor.read");
		}
		return isValid;
	}

	public void stopReading() { reader.cancel(); }

	/** Called after each timed read */
	void setReadListener(Runnable value) { readListener = value; }

	public InputStream getInputStream() { return inputStream; }

	public void dispose()
	{
		stopReading();
		try {
			inputStream.close();
		}
		catch (IOException e) {
			// the stream does not fail to close
		}
	}

	public long getInstanceId() { return instanceId; }

	public EnumQueueType getQueueType() { return queueType; }

	public JTLoggerDescriptor getLoggerDescriptor() { return loggerDescriptor; }

	public boolean isValid() { return isValid; }

	public int getQueuePriority() { return queuePriority; }

	public long getDescriptorAdrs() { return descriptorAdrs; }

	public int getNumBytesRead() { return numBytesRead; }

	public void setLastDisplayedNumBytesRead(int value) { lastDisplayedNumBytesRead = value; }

	public boolean isNumDroppedSupported() { return queueType.isNumDroppedSupported(); }

	public long getNumDropped() { return numDropped; }

	public void setSortBy(EnumSortOptions value) { sortBy = value; }

	public void setIsSortDescending(boolean value) { isSortDescending = value; }

	public int compareTo(IUIATransportMonitorItem other)
	{
		int result;
		switch (sortBy) {
		case QUEUE_NAME:
			result = name(this, false).compareTo(name(other, false));
			break;
		case MODULE_NAME:
			result = name(this, true).compareTo(name(other, true));
			break;
		case BYTE_COUNT:
			result = Integer.compare(numBytesRead, other.getNumBytesRead());
			break;
		case QUEUE_PRIORITY:
			result = Integer.compare(queuePriority, other.getQueuePriority());
			break;
		case QUEUE_TYPE:
			result = queueType.getString().compareTo(other.getQueueType().getString());
			break;
		case NUM_DROPPED:
			result = Long.compare(numDropped, other.getNumDropped());
			break;
		case QUEUE_DESC_ADRS:
			result = Long.compare(descriptorAdrs, other.getDescriptorAdrs());
			break;
		default:
			result = Long.compare(instanceId, other.getInstanceId());
		}
		return isSortDescending ? -result : result;
	}

	private static String name(IUIATransportMonitorItem item, boolean isModuleName)
	{
		JTLoggerDescriptor logger = item.getLoggerDescriptor();
		if (logger == null) return "";
		return isModuleName ? logger.moduleName : logger.instanceName;
	}
}
