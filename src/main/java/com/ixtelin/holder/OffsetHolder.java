/*
 * Carries one int offset, fixed at construction and read via getOffset.
 */
package com.ixtelin.holder;

public class OffsetHolder {
    public OffsetHolder(int aOffset) {
        offset = aOffset;
    }

    public int getOffset() {
        return offset;
    }

    private int offset;
}
