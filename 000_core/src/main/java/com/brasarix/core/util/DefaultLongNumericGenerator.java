package com.brasarix.core.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread-safe counter; the first number it gives is the initial value.
 */
public class DefaultLongNumericGenerator implements NumericGenerator {

	private final AtomicLong count;

	public DefaultLongNumericGenerator(long initial) {
		this.count = new AtomicLong(initial);
	}

	@Override
	public String getNextNumberAsString() {
		// Not persisted, so a new instance restarts at initial; past Long.MAX_VALUE it wraps
		// negative.
		return Long.toString(count.getAndIncrement());
	}
}
