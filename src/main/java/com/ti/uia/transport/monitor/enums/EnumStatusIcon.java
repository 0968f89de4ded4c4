package com.ti.uia.transport.monitor.enums;

/** 
 * Supported status icons
 *
 */
public enum EnumStatusIcon {
	/**
	 * NONE is the first constant, so its ordinal is 0; reordering the constants changes every
	 * ordinal.
	 */
	NONE,
	INFO,
	INFO_WITH_LABEL,	//TiStatusIcon.INFO followed by an IStatusLabel
	PROGRESS,
	WARNING,
	ERROR,
	
}
