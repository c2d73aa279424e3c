/*
 * Groups a flag, a text and an int code read through getters. The no-argument constructor leaves
 * them at false, null and zero.
 */
package com.ixtelin.holder;

public class MessageState {
    public MessageState(boolean flag, String text, int code) {
        this.flagged = flag;
        this.text = text;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public boolean getFlagged() {
        return flagged;
    }

    private boolean flagged;
    private String text;
    private int code;

    public MessageState() {
    }
}
