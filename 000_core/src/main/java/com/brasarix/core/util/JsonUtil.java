/*
 * getInteger and getLong take a JSON number directly; otherwise they parse the trimmed text from
 * getString.
 */
package com.brasarix.core.util;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

/**
 * Null-safe reads from a JSONObject: a missing key, JSON null or empty text give null.
 */
public class JsonUtil {

	public static String getString(JSONObject json, String key) {
		Object value = json.opt(key);
		if (JSONUtils.isNull(value)) {
			return null;
		}
		String text = value.toString();
		// Empty text counts as absent, so "" gives null rather than an empty string.
		return text.length() == 0 ? null : text;
	}

	public static Integer getInteger(JSONObject json, String key) {
		Object value = json.opt(key);
		if (value instanceof Number) {
			// A fractional number is truncated, so 2.9 gives 2.
			return Integer.valueOf(((Number) value).intValue());
		}
		String text = getString(json, key);
		// Non-numeric text such as "abc" throws NumberFormatException.
		return text == null ? null : Integer.valueOf(text.trim());
	}

	public static Long getLong(JSONObject json, String key) {
		Object value = json.opt(key);
		if (value instanceof Number) {
			return Long.valueOf(((Number) value).longValue());
		}
		String text = getString(json, key);
		return text == null ? null : Long.valueOf(text.trim());
	}
}
