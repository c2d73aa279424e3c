/*
 * Carries one int count, fixed at construction and read via getCount.
 */
package com.ixtelin.holder;

public class CountHolder {
    public CountHolder(int aCount) {
        count = aCount;
    }

    public int getCount() {
        return count;
    }

    private int count;
}
