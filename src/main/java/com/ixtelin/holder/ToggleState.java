/*
 * Holds a nullable Boolean flag, an enabled switch and text. The one-argument constructor boxes
 * its flag and leaves enabled false; text stays null until setText.
 */
package com.ixtelin.holder;

public class ToggleState {

    public ToggleState(Boolean f, boolean enabled) {
        flag = f;
        this.enabled = enabled;
    }

    public void setText(String t) {
        text = t;
    }

    public String getText() {
        return text;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public Boolean getFlag() {
        return flag;
    }

    public ToggleState(boolean f) {
        flag = f;
    }

    private String text;
    private boolean enabled = false;
    private Boolean flag;
}
