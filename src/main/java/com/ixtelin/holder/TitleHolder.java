/*
 * Carries one title string, fixed at construction and read via getTitle.
 */
package com.ixtelin.holder;

public class TitleHolder {
    public TitleHolder(String aTitle) {
        title = aTitle;
    }

    public String getTitle() {
        return title;
    }

    private String title;
}
