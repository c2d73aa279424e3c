// Stand-in for the Facebook SDK's FacebookSdk (the Facebook login and app-events SDK is replaced by a
// local sign-in service, see LoginManager): remembers the application context.
package com.facebook;

import android.content.Context;

/**
 * SDK set-up.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
