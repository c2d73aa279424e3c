/*
 * Runs the runtime permission flow for UpHeadActivity's camera and storage needs.
 * needsWithPermissionCheck either calls needs() directly, routes through showRationale, or asks
 * the system; onRequestPermissionsResult maps the answer to needs, denied or neverAskAgain.
 */
package com.ixtelin.ui.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UpHeadActivityPermissionsDispatcher {

    /**
     * Request code sent with the system request and matched when the result comes back.
     */
    private static final int REQUEST_NEEDS = 9;

    private static final String[] PERMISSION_NEEDS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private UpHeadActivityPermissionsDispatcher() {
    }

    /**
     * If both permissions are held, needs() runs right away; otherwise a rationale is offered
     * first when the system suggests one.
     */
    static void needsWithPermissionCheck(@NonNull UpHeadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.showRationale(new UpHeadActivityNeedsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
            }
        }
    }

    /**
     * needs() runs only when every requested permission was granted.
     */
    static void onRequestPermissionsResult(@NonNull UpHeadActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {
                    // No rationale after a refusal is taken as "never ask again"; otherwise the
                    // refusal counts as a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                        target.neverAskAgain();
                    } else {
                        target.denied();
                    }
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; both actions do
     * nothing once it is gone.
     */
    private static final class UpHeadActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<UpHeadActivity> weakTarget;

        private UpHeadActivityNeedsPermissionRequest(UpHeadActivity target) {
            this.weakTarget = new WeakReference<UpHeadActivity>(target);
        }

        @Override
        public void proceed() {
            UpHeadActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            UpHeadActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
