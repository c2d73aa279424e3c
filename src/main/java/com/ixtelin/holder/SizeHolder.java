/*
 * Carries one int size, fixed at construction and read via getSize.
 */
package com.ixtelin.holder;

public class SizeHolder {
    public SizeHolder(int aSize) {
        size = aSize;
    }

    public int getSize() {
        return size;
    }

    private int size;
}
