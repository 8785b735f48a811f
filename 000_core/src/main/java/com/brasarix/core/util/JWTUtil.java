package com.brasarix.core.util;

import java.nio.charset.StandardCharsets;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.keys.HmacKey;
import org.jose4j.lang.JoseException;

public class JWTUtil {

	/**
	 * An HS256 JWS whose claims are the payload JSON object (or a "sub" claim when the payload is
	 * not JSON), expiring at expiresAtMillis; the key is the secret's UTF-8 bytes,
	 * of any length (the secret is the receiving system's).
	 */
	public static String generateToken(String payload, String secretKey, long expiresAtMillis) {
		JwtClaims claims;
		try {
			claims = JwtClaims.parse(payload);
		} catch (InvalidJwtException e) {
			claims = new JwtClaims();
			// Non-JSON text such as "abc" becomes {"sub":"abc"}.
			claims.setSubject(payload);
		}
		// Overwrites any exp already in the payload.
		claims.setExpirationTime(NumericDate.fromMilliseconds(expiresAtMillis));
		JsonWebSignature jws = new JsonWebSignature();
		jws.setPayload(claims.toJson());
		jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.HMAC_SHA256);
		jws.setKey(new HmacKey(secretKey.getBytes(StandardCharsets.UTF_8)));
		// Without this, jose4j rejects HS256 keys shorter than 256 bits.
		jws.setDoKeyValidation(false);
		try {
			return jws.getCompactSerialization();
		} catch (JoseException e) {
			throw new IllegalStateException(e);
		}
	}
}
