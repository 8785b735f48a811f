/*
 * Jackson serializer that writes a Date as a JSON string in the JVM default time zone.
 */
package com.brasarix.core.serializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Writes a date as yyyy-MM-dd HH:mm:ss.
 */
public class JsonDate extends JsonSerializer<Date> {

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe and this
		// serializer may run on many threads at once.
		gen.writeString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value));
	}
}
