/*
 * Parses XML text into a DOM with DTDs and external entities disabled, then maps each direct child
 * element of the root to its text content, in document order.
 */
package com.brasarix.core.util;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLUtil {

	/**
	 * Child element name -> text (CDATA included, comments left out) of the root element.
	 */
	public static Map<String, String> simpleXml2Map(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Any DOCTYPE makes parsing fail, which also blocks entity expansion.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		NodeList children = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement().getChildNodes();
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Whitespace text nodes between the elements are not elements, so they never reach the
			// map.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				// getTextContent joins all descendant text, so nested elements flatten into one
				// string; a repeated child name keeps its last value at the first one's position.
				map.put(child.getNodeName(), child.getTextContent());
			}
		}
		return map;
	}
}
