/*
 * Carries one boolean visible flag, fixed at construction and read via getVisible.
 */
package com.ixtelin.holder;

public class VisibleHolder {
    public VisibleHolder(boolean aVisible) {
        visible = aVisible;
    }

    public boolean getVisible() {
        return visible;
    }

    private boolean visible;
}
