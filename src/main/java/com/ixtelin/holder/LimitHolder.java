/*
 * Carries one int limit; the constructor overwrites the field's zero initializer.
 */
package com.ixtelin.holder;

public class LimitHolder {
    public LimitHolder(int aLimit) {
        limit = aLimit;
    }

    public int getLimit() {
        return limit;
    }

    private int limit = 0;
}
