package com.ti.uia.transport.jtag.model;

/**
 * Replacement of the JTAG transport's description of the logger that writes an event queue.
 */
public class JTLoggerDescriptor
{
	public JTLoggerDescriptor(String instanceName, String moduleName)
	{
		this.instanceName = instanceName;
		this.moduleName = moduleName;
	}

	public final String instanceName;
	public final String moduleName;
}
