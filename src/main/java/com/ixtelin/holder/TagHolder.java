/*
 * Carries one tag string in a public field set by the constructor.
 */
package com.ixtelin.holder;

public class TagHolder {
    public TagHolder(String aTag) {
        tag = aTag;
    }

    public String tag;
}
