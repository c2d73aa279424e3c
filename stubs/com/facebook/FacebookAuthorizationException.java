// Stand-in for the Facebook SDK's FacebookAuthorizationException (the Facebook SDK is replaced by a
// local sign-in service): the user could not be authorized.
package com.facebook;

/**
 * An authorization error of the sign-in.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
