/*
 * Carries one int value in a public field callers may reassign.
 */
package com.ixtelin.holder;

public class ValueHolder {

    public ValueHolder(int aValue) {
        value = aValue;
    }

    public int value = 0;
}
