/*
 * Byte-array Base64 encode and decode that delegate to the standard java.util.Base64 basic codec.
 */
package com.brasarix.core.security;

public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
