// Stand-in for the Facebook SDK's LoginResult (the Facebook SDK is replaced by a local sign-in
// service): a successful sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful sign-in: the new access token.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
