package com.ixtelin.holder;

/**
 * Asks the message tab to act on its pages: with topAction set, a position of 0 or more selects
 * that page, and -1 scrolls the current message list to the top.
 */
public class ListScrollEvent {
    public ListScrollEvent(boolean aTopAction, int aPosition) {
        topAction = aTopAction;
        position = aPosition;
    }

    public boolean isTopAction() {
        return topAction;
    }

    public int getPosition() {
        return position;
    }

    private boolean topAction;
    private int position;
}
