package com.ti.uia.transport.jtag;

import java.util.Iterator;
import java.util.List;

/**
 * Replacement of the JTAG transport's list of a monitor's event queues.
 */
public interface IUIATransportMonitorItems extends Iterable<IUIATransportMonitorItem>
{
	List<IUIATransportMonitorItem> getList();

	default Iterator<IUIATransportMonitorItem> iterator() { return getList().iterator(); }
}
