package com.ixtelin.holder;

/**
 * A gift count for the tabs of GiftMeActivity: type 1 is gifts received, type 2 gifts sent.
 */
public class CountEvent {
    public CountEvent(int aType, int aCount) {
        type = aType;
        count = aCount;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    private int type;
    private int count;
}
