/*
 * Source of sequence numbers, handed out as text, one per call.
 */
package com.brasarix.core.util;

public interface NumericGenerator {

	String getNextNumberAsString();
}
