/*
 * Carries one OnlinePrivate status in a public field set by the constructor.
 */
package com.ixtelin.holder;

import com.ixtelin.model.OnlinePrivate;

public class PrivateStatusHolder {
    public PrivateStatusHolder(OnlinePrivate onlinePrivate) {
        status = onlinePrivate;
    }

    public OnlinePrivate status;
}
