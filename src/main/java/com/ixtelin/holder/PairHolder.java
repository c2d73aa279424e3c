/*
 * Carries two strings, first and second, in public fields set together.
 */
package com.ixtelin.holder;

public class PairHolder {
    public PairHolder(String aFirst, String aSecond) {
        first = aFirst;
        second = aSecond;
    }

    public String first;
    public String second;
}
