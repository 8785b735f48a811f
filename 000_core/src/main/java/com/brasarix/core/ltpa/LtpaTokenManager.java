package com.brasarix.core.ltpa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import net.sf.json.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Builds a Domino-style LTPA token: Base64 of version header, creation and expiry time (seconds,
 * 8 hex digits each), user name and the SHA-1 of all that followed by the shared secret.
 */
public class LtpaTokenManager {

	private static final byte[] VERSION = { 0x00, 0x01, 0x02, 0x03 };

	/**
	 * @param propertiesJson "&lt;type&gt;.domino.secret" (or "domino.secret") and
	 *                       "token.expiration" in minutes
	 * @return the token; its toString() is the token text
	 */
	public static Object generate(String user, String propertiesJson, String type) {
		JSONObject properties = JSONObject.fromObject(propertiesJson);
		// The type is lower-cased, so "OA" looks up "oa.domino.secret"; with no type or no such
		// key, "domino.secret" is read and its absence throws.
		String secretKey = type == null ? null : type.toLowerCase() + ".domino.secret";
		String secret = secretKey != null && properties.has(secretKey) ? properties.getString(secretKey)
				: properties.getString("domino.secret");
		long created = System.currentTimeMillis() / 1000;
		// token.expiration is in minutes: 30 gives created + 1800 seconds.
		long expires = created + properties.getLong("token.expiration") * 60;

		ByteArrayOutputStream token = new ByteArrayOutputStream();
		token.write(VERSION, 0, VERSION.length);
		byte[] times = (String.format("%08X", created) + String.format("%08X", expires))
				.getBytes(StandardCharsets.US_ASCII);
		token.write(times, 0, times.length);
		byte[] name = user.getBytes(StandardCharsets.UTF_8);
		token.write(name, 0, name.length);

		// The digest covers every byte written so far plus the secret; the secret itself never
		// enters the token.
		MessageDigest sha1 = DigestUtils.getSha1Digest();
		sha1.update(token.toByteArray());
		sha1.update(secretBytes(secret));
		byte[] digest = sha1.digest();
		token.write(digest, 0, digest.length);
		return Base64.getEncoder().encodeToString(token.toByteArray());
	}

	/** The secret Base64-decoded when it is Base64, else its UTF-8 bytes. */
	private static byte[] secretBytes(String secret) {
		// Base64 is tried first, so a text secret that also decodes as Base64 is used decoded.
		try {
			return Base64.getDecoder().decode(secret);
		} catch (IllegalArgumentException e) {
			return secret.getBytes(StandardCharsets.UTF_8);
		}
	}
}
