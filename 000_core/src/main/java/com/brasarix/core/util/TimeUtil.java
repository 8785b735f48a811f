/*
 * Formats a date as second-precision text in the JVM default time zone.
 */
package com.brasarix.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/** yyyy-MM-dd HH:mm:ss */
	public static String getHmsTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
