/*
 * Both verbs go through one request method, which opens an HttpURLConnection, copies each header,
 * writes a body only when one is given, reads the whole response and disconnects in finally.
 */
package com.brasarix.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.util.StreamUtils;

/**
 * Plain HTTP calls returning the response body as UTF-8 text.
 */
public class HttpUtil {

	public static String GET_API(String url, Map<String, String> headers) throws IOException {
		return request("GET", url, null, headers);
	}

	public static String POST_API(String url, String body, Map<String, String> headers) throws IOException {
		return request("POST", url, body, headers);
	}

	private static String request(String method, String url, String body, Map<String, String> headers)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			// headers must not be null; pass an empty map to send none.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				// setDoOutput must come before getOutputStream, and the stream is closed before
				// the response is read.
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// A status of 400 or higher makes getInputStream throw IOException, so error bodies
			// are never returned.
			try (InputStream in = connection.getInputStream()) {
				return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
			}
		} finally {
			connection.disconnect();
		}
	}
}
