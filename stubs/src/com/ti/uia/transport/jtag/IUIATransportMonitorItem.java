package com.ti.uia.transport.jtag;

import com.ti.uia.transport.jtag.enums.EnumQueueType;
import com.ti.uia.transport.jtag.model.JTLoggerDescriptor;

/**
 * Replacement of the JTAG transport's event queue of a monitor (model.JTQueueDescriptor). Items
 * compare by the sort option and direction stored on them.
 */
public interface IUIATransportMonitorItem extends Comparable<IUIATransportMonitorItem>
{
	enum EnumSortOptions { QUEUE_ID, QUEUE_NAME, BYTE_COUNT, QUEUE_PRIORITY, QUEUE_TYPE, NUM_DROPPED, QUEUE_DESC_ADRS, MODULE_NAME }

	long getInstanceId();

	EnumQueueType getQueueType();

	/** null when the metadata names no logger for the queue */
	JTLoggerDescriptor getLoggerDescriptor();

	/** false while the queue's descriptor could not be read from the target */
	boolean isValid();

	int getQueuePriority();

	long getDescriptorAdrs();

	/** Bytes read from the queue, or events logged for a LoggerMin queue */
	int getNumBytesRead();

	void setLastDisplayedNumBytesRead(int value);

	boolean isNumDroppedSupported();

	long getNumDropped();

	void setSortBy(EnumSortOptions value);

	void setIsSortDescending(boolean value);
}
