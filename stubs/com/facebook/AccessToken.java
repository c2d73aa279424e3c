// Stand-in for the Facebook SDK's AccessToken (the Facebook SDK is replaced by a local sign-in
// service): the token of the signed-in local identity, which the app sends to its server.
package com.facebook;

/**
 * Token of the signed-in user; the current one is set by a sign-in and cleared by a sign-out.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
