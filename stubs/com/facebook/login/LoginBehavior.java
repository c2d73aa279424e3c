// Stand-in for the Facebook SDK's LoginBehavior (the Facebook SDK is replaced by a local sign-in
// service): how a sign-in would be shown.
package com.facebook.login;

/**
 * How the sign-in is shown: the native app, falling back to a web dialog.
 */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
