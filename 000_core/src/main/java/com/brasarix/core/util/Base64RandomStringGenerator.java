package com.brasarix.core.util;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * URL-safe Base64 (no padding) of the given number of random bytes.
 */
public class Base64RandomStringGenerator implements RandomStringGenerator {

	private final SecureRandom random = new SecureRandom();

	private final int length;

	public Base64RandomStringGenerator(int length) {
		this.length = length;
	}

	@Override
	public String getNewString() {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		// Gives ceil(4n/3) characters: 32 bytes become 43.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}
}
