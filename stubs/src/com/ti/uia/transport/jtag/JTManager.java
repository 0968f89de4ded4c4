package com.ti.uia.transport.jtag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the JTAG transport's manager: holds the transports by lower-cased endpoint name.
 */
public class JTManager
{
	private static final JTManager instance = new JTManager();
	private static final JTDspTaskLookup dspTaskLookup = new JTDspTaskLookup();

	private final Map<String, JTAGTransport> transportsByName = new ConcurrentHashMap<String, JTAGTransport>();

	public static JTManager getInstance() { return instance; }

	public static JTDspTaskLookup getDspTaskLookup() { return dspTaskLookup; }

	public Map<String, JTAGTransport> getTransportsByNameHashMap() { return transportsByName; }

	/** The monitor of the transport named so, whatever the case; null when there is none */
	public IUIATransportMonitor getTransportMonitor(String name)
	{
		JTAGTransport transport = transportsByName.get(name.toLowerCase());
		return (transport == null) ? null : transport.debugCtx;
	}
}
