/*
 * Carries one HotRemind, fixed at construction and returned by getRemind.
 */
package com.ixtelin.holder;

import com.ixtelin.model.HotRemind;

public class RemindHolder {
    public RemindHolder(HotRemind aRemind) {
        remind = aRemind;
    }

    public HotRemind getRemind() {
        return remind;
    }

    private HotRemind remind;
}
