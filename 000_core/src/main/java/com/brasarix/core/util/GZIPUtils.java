/*
 * compress gzips the UTF-8 bytes in memory and Base64-encodes them, and uncompress reverses both
 * steps; null in gives null out, and IO failures are rethrown unchecked.
 */
package com.brasarix.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.springframework.util.StreamUtils;

/**
 * Gzip of UTF-8 text, carried as Base64 so it fits a text column.
 */
public class GZIPUtils {

	public static String compress(String text) {
		if (text == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The gzip trailer is written only when the stream closes, so the bytes are read after the
		// try block ends.
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static String uncompress(String text) {
		if (text == null) {
			return null;
		}
		// Text that is not Base64 throws IllegalArgumentException, and Base64 that is not gzip
		// throws UncheckedIOException.
		try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
			return StreamUtils.copyToString(gzip, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
