/*
 * Carries one int total; the constructor overwrites the field's zero initializer.
 */
package com.ixtelin.holder;

public class TotalHolder {
    public TotalHolder(int aTotal) {
        total = aTotal;
    }

    public int getTotal() {
        return total;
    }

    private int total = 0;
}
