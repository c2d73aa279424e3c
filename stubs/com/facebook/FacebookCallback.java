// Stand-in for the Facebook SDK's FacebookCallback (the Facebook SDK is replaced by a local sign-in
// service): how a sign-in ends.
package com.facebook;

/**
 * Outcome of a sign-in: a result, a cancel by the user, or an error.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
