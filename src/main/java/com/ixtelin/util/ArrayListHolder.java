/*
 * Constructing one builds an ArrayList and discards it; instances hold no state.
 */
package com.ixtelin.util;

import java.util.ArrayList;

public class ArrayListHolder {
	public ArrayListHolder() {
		new ArrayList<Object>();
	}
}
