/*
 * Built from a string and a selected flag; declares no fields or accessors.
 */
package com.ixtelin.holder;

public class LabeledFlag {
    public LabeledFlag(String string, boolean selected) {
    }
}
