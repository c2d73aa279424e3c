/*
 * Carries one boolean state; the no-argument constructor sets it to false.
 */
package com.ixtelin.holder;

public class StateHolder {
    public StateHolder(boolean s) {
        state = s;
    }

    public boolean getState() {
        return state;
    }

    public StateHolder() {
        state = false;
    }

    private boolean state;
}
