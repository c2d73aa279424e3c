package com.ixtelin.holder;

/**
 * Posted when the user follows (1) or unfollows (0) someone from a chat.
 */
public class FollowChangeHolder {
    public FollowChangeHolder(int aFollow) {
        follow = aFollow;
    }

    private int follow;
}
