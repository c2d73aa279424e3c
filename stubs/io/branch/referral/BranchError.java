// Stand-in for Branch's BranchError (the served Branch SDK needs firebase-appindexing, which is not
// served): why a Branch session could not start.
package io.branch.referral;

/**
 * An error of the Branch session.
 */
public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
