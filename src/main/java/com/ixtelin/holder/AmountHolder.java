/*
 * Carries one int amount, fixed at construction and read via getAmount.
 */
package com.ixtelin.holder;

public class AmountHolder {
    public AmountHolder(int aAmount) {
        amount = aAmount;
    }

    public int getAmount() {
        return amount;
    }

    private int amount;
}
