package com.ti.uia.transport.jtag;

import com.ti.uia.transport.jtag.model.JTDebugContext;

/**
 * Replacement of the JTAG transport of a UIA endpoint: its monitor reads the endpoint's event
 * queues from the target through the debug session's memory server.
 */
public class JTAGTransport
{
	/** The real-time mode a new transport starts with */
	public static boolean isRealTimeModeSupportedByDefault = false;

	private static final JTAGTransportAdaptorFactory factory = new JTAGTransportAdaptorFactory();

	public static JTAGTransportAdaptorFactory getFactory() { return factory; }

	public JTAGTransport(String name, JTDebugContext debugCtx)
	{
		this.name = name;
		this.debugCtx = debugCtx;
	}

	private final String name;

	public JTDebugContext debugCtx;

	private boolean isRealTimeModeSupported = isRealTimeModeSupportedByDefault;

	/** Real-time mode reads the target while it runs */
	public void setIsRealTimeModeSupported(boolean value)
	{
		isRealTimeModeSupported = value;
		JTTrace.logInfo("Real-time mode of " + name + " = " + value, "JTAGTransport.setIsRealTimeModeSupported");
	}
}
