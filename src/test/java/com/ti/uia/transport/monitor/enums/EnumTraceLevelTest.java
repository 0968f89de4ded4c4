/*
 * Checks that fromInt maps an integer to its level, for 3 and for 7, and throws
 * IndexOutOfBoundsException for -1 and 8, just outside the range.
 */
package com.ti.uia.transport.monitor.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EnumTraceLevelTest {

	@Test
	public void fromIntFindsTheLevelAndThrowsOutsideZeroToSeven() {
		assertEquals(EnumTraceLevel.TRANSACTIONS, EnumTraceLevel.fromInt(3));
		assertEquals(EnumTraceLevel.OBJECT_LIFECYCLE, EnumTraceLevel.fromInt(7));
		for (int value : new int[] {-1, 8}) {
			try {
				EnumTraceLevel.fromInt(value);
				fail("no exception for " + value);
			}
			catch (IndexOutOfBoundsException e) {
			}
		}
	}
}
