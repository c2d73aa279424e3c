// Stand-in for IabResult of the Play in-app billing v3 helper (not a served package): the outcome
// of one billing operation, a response code and a message. Part of the billing stand-in (IabHelper).
package com.ixtelin.third.googleplay;

/**
 * Result of a billing operation: a response code (0 = OK, as the billing service numbers them;
 * the helper's own failures are negative) and a human-readable message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
