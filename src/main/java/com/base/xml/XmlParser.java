/*
 * Parses an XML string into a DOM Document, returning null for null input, parse failures or read
 * errors. One DocumentBuilderFactory is created lazily and shared, with external entity loading
 * turned off where the parser supports those features; each parse gets its own builder from it.
 */
package com.base.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {

	private static DocumentBuilderFactory factory = null;

	/**
	 * Returns null when the factory cannot make a builder with its configured features.
	 */
	private static DocumentBuilder newBuilder() {
		try {
			return getFactory().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			return null;
		}
	}

	private static DocumentBuilderFactory getFactory() {
		if (factory == null) {
			factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
		}

		return factory;
	}

	public static Document parseXml(String xml) {
		if (xml == null) {
			return null;
		}

		DocumentBuilder dbuilder = newBuilder();
		InputSource is = new InputSource(new StringReader(xml));

		try {
			return dbuilder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
