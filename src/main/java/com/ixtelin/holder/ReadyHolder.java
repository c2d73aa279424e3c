/*
 * Exposes one boolean ready value, read through getReady.
 */
package com.ixtelin.holder;

public class ReadyHolder {

    public boolean getReady() {
        return ready;
    }

    private boolean ready;
}
