/*
 * Rejects any typed or pasted text that contains a non-ASCII character; returning "" drops the
 * whole insertion, so pasting "aé" inserts nothing.
 */
package com.base.text;

import android.text.InputFilter;
import android.text.Spanned;

public class AsciiInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (InputUtils.hasNonAsciiChars(source.toString())) {
			return "";
		} else {
			return source;
		}
	}

}
