package com.ti.uia.transport.jtag.enums;

/**
 * Replacement of the JTAG transport's target configuration changes.
 */
public enum EnumConfigChangeType
{
	SessionCreate ("UIA session created"),
	SessionDestroy ("UIA session ended");

	EnumConfigChangeType(String text)
	{
		this.text = text;
	}

	private final String text;

	public String getString() { return text; }
}
