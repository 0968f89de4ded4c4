/*
 * Tests of the string helpers: attribute lookup, fixed-width and masked hex formats, and parsing a
 * long from text.
 */
package com.ti.uia.transport.monitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JTVUtilsTest {

	@Test
	public void tokenValue() {
		assertEquals("c", JTVUtils.getTokenValue("lang", "<src file=\"a.c\" lang=\"c\">"));
		// A missing attribute gives an empty string.
		assertEquals("", JTVUtils.getTokenValue("kind", "<src lang=\"c\">"));
	}

	@Test
	public void hexStringsHaveEightDigits() {
		assertEquals("0000ABCD", JTVUtils.getTIHexString(0xABCD));
		// Only the low 32 bits are kept, so 0x123456789 prints as 23456789.
		assertEquals("23456789", JTVUtils.getTIHexString(0x123456789L));
		assertEquals("0x0000ABCD", JTVUtils.get0x8HexString(0xABCD));
	}

	@Test
	public void maskedHexStringHasTheDigitsOfTheMask() {
		// The mask's hex digits set the width. 0x3FF has three, and 0x12AB & 0x3FF is 0x2AB; a
		// zero mask leaves no digits after 0x.
		assertEquals("0x2AB", JTVUtils.getMaskedHexString(0x12AB, 0x3FF));
		assertEquals("0x00000000000012AB", JTVUtils.getMaskedHexString(0x12AB, 0xFFFFFFFFFFFFFFFFL));
		assertEquals("0x", JTVUtils.getMaskedHexString(0x12AB, 0));
		// 0x12345678ABCD shifted by 16 is 0x12345678ABCD0000, and the mask keeps its top 32 bits.
		assertEquals("0x1234567800000000", JTVUtils.getMaskedHexString(0x12345678ABCDL << 16, 0xFFFFFFFF00000000L));
	}

	@Test
	public void longFromString() {
		long[] value = new long[1];
		assertTrue(JTVUtils.getLongFromString(" 0xFF ", value));
		assertEquals(255, value[0]);
		assertTrue(JTVUtils.getLongFromString("-25", value));
		assertEquals(-25, value[0]);
		// On failure it returns false and sets the value to 0.
		assertFalse(JTVUtils.getLongFromString("12z", value));
		assertEquals(0, value[0]);
	}
}
