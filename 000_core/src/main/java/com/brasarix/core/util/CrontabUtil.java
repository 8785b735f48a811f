package com.brasarix.core.util;

import java.util.Date;

import org.springframework.scheduling.support.CronTrigger;
import org.springframework.scheduling.support.SimpleTriggerContext;

public class CrontabUtil {

	/**
	 * The next time after now of a 6-field Spring cron expression.
	 */
	public static Date getNextExecuteTime(String cron) {
		// An invalid expression throws IllegalArgumentException; the server's default time zone
		// applies.
		return new CronTrigger(cron).nextExecutionTime(new SimpleTriggerContext());
	}
}
