/*
 * Carries one Push, fixed at construction and read via getPush.
 */
package com.ixtelin.holder;

import com.ixtelin.model.Push;

public class PushHolder {
    public PushHolder(Push aPush) {
        push = aPush;
    }

    public Push getPush() {
        return push;
    }

    private Push push;
}
