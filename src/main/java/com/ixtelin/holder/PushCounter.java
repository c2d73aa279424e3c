/*
 * Pairs a Push with an int count; both are fixed at construction and exposed only through getters.
 */
package com.ixtelin.holder;

import com.ixtelin.model.Push;

public class PushCounter {
    public PushCounter(Push aPush, int aCount) {
        push = aPush;
        count = aCount;
    }

    public Push getPush() {
        return push;
    }

    public int getCount() {
        return count;
    }

    private Push push;
    private int count;
}
