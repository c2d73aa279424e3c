/*
 * Carries one int index, fixed at construction and read via getIndex.
 */
package com.ixtelin.holder;

public class IndexHolder {
    public IndexHolder(int aIndex) {
        index = aIndex;
    }

    public int getIndex() {
        return index;
    }

    private int index;
}
