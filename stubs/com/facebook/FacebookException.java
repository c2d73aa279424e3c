// Stand-in for the Facebook SDK's FacebookException (the Facebook SDK is replaced by a local sign-in
// service): an error of the sign-in.
package com.facebook;

/**
 * A sign-in error.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
