/*
 * Static string checks: blank-text tests, an ASCII test and a domain-extraction regex.
 */
package com.base.text;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputUtils {

	/**
     * Domain name matching
     */
    public static String extractDomain(String url) {
    	if (isBlankText(url)) {
    		return "";
    	}
    	
        String result = "";
        Pattern pattern = Pattern.compile("(?<=//|)(([\\w-])+\\.)+[\\w-]+");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
			result = matcher.group();
		}
        
        return result;
    }
	
	public static boolean hasNonAsciiChars(String text) {
		try {
			int byteslen = text.getBytes("UTF-8").length;
			int slen = text.length();

			// Any character above U+007F takes two or more UTF-8 bytes, so "aé" has 2 chars but 3
			// bytes and returns true.
			if (byteslen != slen) {
				return true;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return false;
	}
    
    /**
     * Same as isBlankText.
     */
    public static boolean isEmpty(String input) {
    	return isBlankText(input);
    }

    public static boolean isBlankText(String input) {
    	// The literal strings "null" and "NULL" also count as blank, as does whitespace-only text.
    	return TextUtils.isEmpty(input) || "null".equals(input) || "NULL".equals(input) || input.equals(" ") || input.trim().equals("");
    }
}
