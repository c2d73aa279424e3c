/*
 * Carries one label string, fixed at construction and read via getLabel.
 */
package com.ixtelin.holder;

public class LabelHolder {
    public LabelHolder(String aLabel) {
        label = aLabel;
    }

    public String getLabel() {
        return label;
    }

    private String label;
}
