// Stand-in for the Facebook SDK's CallbackManager (the Facebook SDK is replaced by a local sign-in
// service): where the app registers its sign-in callback. The local sign-in starts no activity, so
// no activity result belongs to it.
package com.facebook;

import android.content.Intent;

/**
 * Holds the sign-in callbacks of one screen.
 */
public interface CallbackManager {

    /** Hands an activity result to the callback waiting for it; true if one did. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
