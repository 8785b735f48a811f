package com.brasarix.core.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class ShiroUtils {

	/** Hex SHA-256 of the salt bytes followed by the source bytes. */
	public static String sha256(String source, String salt) {
		MessageDigest digest = DigestUtils.getSha256Digest();
		// Salt goes first; the same pair in the other order gives another hash. Output is 64 hex
		// characters.
		digest.update(salt.getBytes(StandardCharsets.UTF_8));
		digest.update(source.getBytes(StandardCharsets.UTF_8));
		return Hex.encodeHexString(digest.digest());
	}
}
