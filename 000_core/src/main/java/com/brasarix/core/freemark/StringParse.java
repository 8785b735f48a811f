/*
 * Parses the template text into a one-off FreeMarker Template against the shared static
 * configuration, processes it with the given map, and returns the rendered output as a string.
 */
package com.brasarix.core.freemark;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * Renders a FreeMarker template held in a string. Null values print as empty text.
 */
public class StringParse {

	private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_32);

	static {
		// Classic-compatible mode makes a null or missing value print as empty text instead of
		// failing the render.
		CONFIGURATION.setClassicCompatible(true);
		CONFIGURATION.setDefaultEncoding("UTF-8");
	}

	public static String parse(String template, Map<String, Object> params) throws Exception {
		Template parsed = new Template("template", new StringReader(template), CONFIGURATION);
		StringWriter out = new StringWriter();
		parsed.process(params, out);
		return out.toString();
	}
}
