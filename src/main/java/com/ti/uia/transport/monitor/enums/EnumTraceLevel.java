package com.ti.uia.transport.monitor.enums;

/** EnumTraceLevel is used to control the detail level of trace output. */
public enum EnumTraceLevel
{
	//NOTE: Each trace output has a hard-coded trace level. The trace output will be written if the user's
	//selected level is >= to the hard-coded level.
	
    /* Do not report traces. */
	NONE (0),
	/* Trace failures only. */
	ERRORS (1),
	/* Trace failures and warnings. */
	WARNINGS (2),
	/* Trace failures, warnings, and transactions. */
	TRANSACTIONS (3),
	/* Trace failures, warnings, transactions, and events. */
	EVENTS (4),
	/* Trace everything, except certain continuous loops,
     * like the equality checkers, which can make the log file
     * tremendously bloated.  Continuous polls like the equality checkers
     * are traced in the VERBOSE level. */
	INFO (5),
	/* Trace everything, including the continuous polls, which are time consuming.
     * Enabling all traces can make the viewer run much slower and may not be desirable.
     * */
	VERBOSE (6),
	/* Trace object lifecycle events. */
	OBJECT_LIFECYCLE(7);
	
	/**
	 * Holds the numeric level given at construction; it is never reassigned after that.
	 */
	int traceLevel;
	
	/**
	 * Maps a stored or configured integer back to its level by a linear search over values(); for
	 * example, 3 yields TRANSACTIONS.
	 */
	public static EnumTraceLevel fromInt(int value)
	{
		EnumTraceLevel result = EnumTraceLevel.NONE;  //just to provide initial compile-time assignment
		
		boolean found = false;
		for (EnumTraceLevel level : EnumTraceLevel.values())
		{
			// The match is on the explicit level number, not on ordinal(), so the two may diverge
			// without breaking this lookup.
			if (level.getInt() == value)
			{
				result = level;
				found = true;
				break;
			}
		}
		// Any value outside 0..7, such as -1 or 8, reaches this point and throws instead of
		// falling back to NONE.
		if (!found)
		{
			// This should never occur
			throw new IndexOutOfBoundsException("EnumTraceLevel.fromInt():Invalid integer value for EnumTraceLevel");
		}
		return(result);
	}
	
	EnumTraceLevel (int value)
	{
		this.traceLevel = value;
	}
	
	public int getInt()
	{
		return this.traceLevel;
	}
}
