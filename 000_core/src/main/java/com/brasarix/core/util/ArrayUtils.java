/*
 * Parses each string to a Long; a null or non-numeric element throws NumberFormatException.
 */
package com.brasarix.core.util;

public class ArrayUtils {

	public static Long[] stringArrayToLongArray(String[] values) {
		Long[] result = new Long[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Long.valueOf(values[i]);
		}
		return result;
	}
}
