package com.brasarix.core.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The program's reversible password cipher: AES-128/CBC with key and IV taken from the SHA-256
 * of a constant, Base64 text out. The IV is fixed, so one password always gives the same text.
 */
public class UIM {

	private static final byte[] SEED = DigestUtils.sha256("brasarix.security.uim.password.cipher");

	/**
	 * Key is bytes 0-15 of the seed, IV bytes 16-31; changing the constant or the split leaves
	 * stored text undecodable.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(Arrays.copyOfRange(SEED, 0, 16), "AES");

	private static final IvParameterSpec IV = new IvParameterSpec(Arrays.copyOfRange(SEED, 16, 32));

	public static String encode(String plain) {
		if (plain == null) {
			return null;
		}
		// PKCS5 pads to whole 16-byte blocks: a 10-byte password gives 16 bytes, 24 Base64
		// characters.
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
		return java.util.Base64.getEncoder().encodeToString(encrypted);
	}

	public static String decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		byte[] plain = cipher(Cipher.DECRYPT_MODE, java.util.Base64.getDecoder().decode(encoded));
		return new String(plain, StandardCharsets.UTF_8);
	}

	private static byte[] cipher(int mode, byte[] input) {
		try {
			// A new Cipher each call, since one instance must not be shared between threads.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, KEY, IV);
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("password cipher failed", e);
		}
	}
}
