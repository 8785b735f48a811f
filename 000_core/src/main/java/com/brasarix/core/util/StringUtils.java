package com.brasarix.core.util;

import java.util.UUID;

public class StringUtils {

	/** The value as text, "" for null. */
	public static String getString(Object value) {
		return value == null ? "" : value.toString();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isTrimEmpty(String value) {
		// trim() strips only characters up to U+0020, so a full-width space is not empty.
		return value == null || value.trim().length() == 0;
	}

	/** Null-safe equals. */
	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/** A random UUID without dashes. */
	public static String getUuid() {
		// Always 32 lower-case hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
