package com.ti.uia.transport.monitor.util;

/**
 * 
 * Contains utility methods for doing number conversions.
 */
public class JTVUtils
{
	/**
	 * Reads the value for a token from a string. Token and value pairs look like this: token="value" e.g. lang="c"
	 * @param key Token to search for
	 * @param value String to search in.
	 * @return Value for given token, if any, as long as it's in quotes, otherwise blank string.
	 */
	public static String getTokenValue(String key, String value) 
	{
		int index = 0;
		int endIndex = 0;
		String result = "";
		String substr = value;
		
		// Find the token
		index = value.indexOf(" " + key + "=");
		
		if(index < 0) 
		{
			return result;
		}

		// Get the string after the token
		substr = value.substring(index + 2 + key.length());
		
		// Find value in quotes
		index = substr.indexOf("\"");
		if(substr.length() > 0 && index >= 0)
		{
			// With no closing quote, endIndex is -1 and the result stays blank.
			endIndex = substr.indexOf('\"', index + 1);
			if(endIndex >= 0)
			{
				result = substr.substring(index + 1, endIndex);
			}
		}

		return result;
	}
	
	/**
	 * Converts an hex number to string that is prepopulated with 0
	 * 
	 * @param value
	 *            - hex value of a number
	 * @return String value with pre-populated zeros
	 */
	public static String get0x8HexString(long value)
	{
		String result = getTIHexString(value);
		result = "0x" + result;

		return result;
	}

	public static String getMaskedHexString(long value, long mask) 
	{
		String result = Long.toHexString( value & mask);
		
		int charBitCtr = 0;
		int numChars = 0;
		long tmpMask = mask;
		
		// An all-ones mask is fixed at 16 digits.
		if(mask != 0xffffffffffffffffL)
		{
			// Counts the mask's bit width in hex digits, rounding up. For example, mask 0x3FF has
			// 10 bits, which gives 3 digits. The unsigned shift counts a mask with its top bit set too.
			while(tmpMask != 0) {
				tmpMask = tmpMask >>> 1;
				charBitCtr++;
				if(charBitCtr == 4) {
					charBitCtr = 0;
					numChars++;
				}
			}
	
			if(charBitCtr > 0)
			{
				numChars++;
			}
		}
		else
		{
			numChars = 16;
			charBitCtr = 0;
		}
		
		// The result is padded or trimmed to exactly numChars digits. A zero mask gives 0 digits,
		// so the output is just "0x".
		while(result.length() < numChars)
		{
			result = "0" + result;
		}
		
		if(result.length() > numChars)
		{
			result = result.substring(result.length() - numChars, result.length());
		}

		result = "0x" + result.toUpperCase();
		
		return result;
	}

	
	/**
	 * Converts an hex number to string that is prepopulated with 0
	 * 
	 * @param value
	 *            - hex value of a number
	 * @return String value with pre-populated zeros
	 */
	public static String getTIHexString(long value)
	{
		String result = Long.toHexString(value);

		// The result is always exactly 8 uppercase digits. Values wider than 32 bits lose their
		// high digits, for example 0x123456789 gives "23456789", and -1 gives "FFFFFFFF".
		while (result.length() < 8)
		{
			result = "0" + result;
		}
		if (result.length() > 8)
		{
			result = result.substring(result.length() - 8, result.length());
		}

		result = result.toUpperCase();

		return result;
	}

	/**
	 * Utility method for converting string to to long value, given the format
	 * of the string. Technique used allows us to return a long value on an
	 * unsigned integer -- Java doesn't support unsigned values, but returning
	 * this way is convenient.
	 * 
	 * The following formats are supported:
	 * "0xffff" -- String will be treated as base 16 value if it starts with "0x".
	 * "-25" -- String will be treated as base 10 value beginning with hyphen, and will be negative of specified value.
	 * "25" -- String will be treated as base 10 value by default, and will be positive of specified value.
	 * 
	 * @param strToConvert - String to convert
	 * @param longValue - long[] of length 1, upon return containing the converted value.
	 * @return True if successful conversion, else false.
	 */
	public static boolean getLongFromString(String strToConvert, long[] longValue) {

		boolean result = false;

		// The output is zeroed first, so a failed parse leaves 0. An empty string, "0x" or "-"
		// returns true with value 0.
		longValue[0] = 0;
		try
		{
			boolean hex = false;
			String tempStr = strToConvert.toLowerCase().trim();
			if(tempStr.startsWith("0x"))
			{
				hex = true;
				tempStr = tempStr.substring(2, tempStr.length());
			}
			
			if(hex)
			{
				if(tempStr.length() > 0)
				{				
					// parseLong rejects hex values above 0x7FFFFFFFFFFFFFFF, so such inputs return
					// false.
					longValue[0] = Long.parseLong(tempStr, 16);
				}
			}
			else
			{
				// See if negative
				boolean isNegative = false;
				if(tempStr.startsWith("-"))
				{
					isNegative = true;
					tempStr = tempStr.substring(1, tempStr.length());
				}

				if(tempStr.length() > 0)
				{
					longValue[0] = Long.parseLong(tempStr);
					// A string like "--5" reaches parseLong as "-5" and becomes 5 after this
					// negation.
					if(isNegative) {longValue[0] = -1 * longValue[0];}
				}
			}
			result = true;
		}
		catch(Exception e) 
		{
			result = false; // not necessary -- defaults to false.
		}
	 
        return result;
	}

	
	
}
