/*
 * Source of random strings, one freshly generated per call.
 */
package com.brasarix.core.util;

public interface RandomStringGenerator {

	String getNewString();
}
