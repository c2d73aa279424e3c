package com.ixtelin.util;

/**
 * Cleans chat text before it is sent or shown: drops characters outside the Basic Multilingual
 * Plane (four-byte emoji, which the message storage cannot hold) and control characters other
 * than line breaks and tabs. The app's own faces are plain text codes and pass through.
 */
public class TextFilter {

	private static TextFilter instance;

	public static synchronized TextFilter getInstance() {
		if (instance == null) {
			instance = new TextFilter();
		}
		return instance;
	}

	/**
	 * The text without those characters; null stays null.
	 */
	public String filter(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			i += Character.charCount(codePoint);
			if (Character.isSupplementaryCodePoint(codePoint)) {
				continue;
			}
			if (Character.isISOControl(codePoint) && codePoint != '\n' && codePoint != '\r' && codePoint != '\t') {
				continue;
			}
			out.appendCodePoint(codePoint);
		}
		return out.toString();
	}
}
