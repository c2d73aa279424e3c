// Part of the stand-in for the Facebook SDK (replaced by a local sign-in service): the CallbackManager
// that LoginManager registers its callback in.
package com.facebook;

import android.content.Intent;

/**
 * Keeps the sign-in callback registered through it.
 */
public final class CallbackManagerImpl implements CallbackManager {

    private FacebookCallback<?> loginCallback;

    public synchronized void registerLoginCallback(FacebookCallback<?> callback) {
        loginCallback = callback;
    }

    public synchronized FacebookCallback<?> getLoginCallback() {
        return loginCallback;
    }

    /** The local sign-in answers its callback directly, never through an activity result. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
