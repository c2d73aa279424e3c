/*
 * Built from an int index; declares no fields or accessors of its own.
 */
package com.ixtelin.holder;

public class IndexedTag {
    public IndexedTag(int index) {
    }
}
