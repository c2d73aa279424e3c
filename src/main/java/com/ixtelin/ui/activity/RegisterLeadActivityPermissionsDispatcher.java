/*
 * Gates RegisterLeadActivity.needs() behind the external storage write and read permissions.
 * needsWithPermissionCheck runs it at once when both are held. Otherwise it either hands the
 * activity a request object so it can show a rationale, or asks the system directly. The activity
 * must forward its permission results to onRequestPermissionsResult, which sends the outcome for
 * this request code to needs, neverAskAgain or denied.
 */
package com.ixtelin.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RegisterLeadActivityPermissionsDispatcher {
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult, so it has to
     * differ from any other permission request code the activity uses.
     */
    private static final int REQUEST_NEEDS = 8;

    private static final String[] PERMISSION_NEEDS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private RegisterLeadActivityPermissionsDispatcher() { }

    static void needsWithPermissionCheck(RegisterLeadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.showRationale(new RegisterLeadActivityNeedsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
            }
        }
    }

    static void onRequestPermissionsResult(RegisterLeadActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_NEEDS:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.needs();
            } else {
                // After a refusal, Android reports no rationale needed only when the user chose
                // not to be asked again, so that case goes to neverAskAgain rather than denied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                    target.neverAskAgain();
                } else {
                    target.denied();
                }
            }
            break;
        default:
            break;
        }
    }

    private static final class RegisterLeadActivityNeedsPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<RegisterLeadActivity> weakTarget;

        private RegisterLeadActivityNeedsPermissionRequest(RegisterLeadActivity target) {
            this.weakTarget = new WeakReference<RegisterLeadActivity>(target);
        }

        @Override
        public void proceed() {
            RegisterLeadActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            RegisterLeadActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
