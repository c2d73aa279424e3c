/*
 * Carries one OnlinePlayUser in a public field, set by the constructor.
 */
package com.ixtelin.holder;

import com.ixtelin.model.OnlinePlayUser;

public class OnlinePlayerHolder {

    public OnlinePlayerHolder(OnlinePlayUser onlinePlayUser) {
        player = onlinePlayUser;
    }

    public OnlinePlayUser player;
}
