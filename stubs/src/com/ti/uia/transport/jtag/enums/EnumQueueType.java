package com.ti.uia.transport.jtag.enums;

/**
 * Replacement of the JTAG transport's event queue types.
 */
public enum EnumQueueType
{
	/** A queue of event records: its count is the bytes read, and it counts dropped events */
	EVENT ("Event", true),
	/** A LoggerMin queue: its count is the events logged, and it keeps no dropped count */
	MIN ("LoggerMin", false);

	EnumQueueType(String name, boolean isNumDroppedSupported)
	{
		this.name = name;
		this.isNumDroppedSupported = isNumDroppedSupported;
	}

	private final String name;
	private final boolean isNumDroppedSupported;

	public String getString() { return name; }

	public boolean isNumDroppedSupported() { return isNumDroppedSupported; }
}
