/*
 * Carries one boolean active flag, fixed at construction and read via getActive.
 */
package com.ixtelin.holder;

public class ActiveHolder {
    public ActiveHolder(boolean aActive) {
        active = aActive;
    }

    public boolean getActive() {
        return active;
    }

    private boolean active;
}
