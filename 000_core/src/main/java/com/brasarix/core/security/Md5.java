package com.brasarix.core.security;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5 {

	/** Lower-case hex MD5 of the bytes. */
	public static String encode(byte[] data) {
		// Always 32 characters, since MD5 gives 16 bytes.
		return DigestUtils.md5Hex(data);
	}
}
