/*
 * Drives the runtime-permission flow for RegisterActivity's two storage permissions.
 * needsWithPermissionCheck either calls needs() directly, shows the rationale, or asks the system.
 * The answer comes back through onRequestPermissionsResult and is matched by REQUEST_NEEDS. It
 * then calls needs(), neverAskAgain() or denied() on the activity.
 */
package com.ixtelin.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RegisterActivityPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Request code that links the system's permission result back to this flow; any other code is
     * ignored.
     */
    private static final int REQUEST_NEEDS = 7;

    private RegisterActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(RegisterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            // The rationale path receives a request object. Calling proceed() on it shows the
            // system prompt, and calling cancel() reports denial.
            target.showRationale(new RegisterActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }
    }

    static void onRequestPermissionsResult(RegisterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                // needs() runs only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                    target.neverAskAgain();
                } else {
                    target.denied();
                }
                break;
            default:
                break;
        }
    }

    private static final class RegisterActivityNeedsPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed activity alive. After
         * collection, proceed and cancel do nothing.
         */
        private final WeakReference<RegisterActivity> weakTarget;

        private RegisterActivityNeedsPermissionRequest(RegisterActivity target) {
            this.weakTarget = new WeakReference<RegisterActivity>(target);
        }

        @Override
        public void proceed() {
            RegisterActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            RegisterActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
