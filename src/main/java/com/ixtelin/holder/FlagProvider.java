/*
 * Declares one Boolean accessor, getFlag, and holds no fields.
 */
package com.ixtelin.holder;

public class FlagProvider {
    public Boolean getFlag() {
        throw null;
    }
}
