/*
 * Asks for audio-recording and camera permissions on behalf of a BCBaseActivity and maps the
 * outcome to the activity's callbacks. needsWithPermissionCheck runs needs() at once when both are
 * held, hands a PermissionRequest to showRationale when Android advises explaining first, and
 * otherwise asks the system under request code 0. The activity must pass its own permission result
 * into onRequestPermissionsResult here, which turns request code 0 into needs(), neverAskAgain()
 * or denied(). Both entry points are static, and the only state is the weak reference held by a
 * pending rationale request.
 */
package com.ixtelin.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BCBaseActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDS = 0;

    /**
     * Both permissions are checked, requested and verified together as one group under
     * REQUEST_NEEDS.
     */
    private static final String[] PERMISSION_NEEDS = new String[] {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

    private BCBaseActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(BCBaseActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            target.showRationale(new BCBaseActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

    }

    /**
     * Result codes other than REQUEST_NEEDS are ignored, so unrelated requests from the same
     * activity pass through without effect.
     */
    static void onRequestPermissionsResult(BCBaseActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case REQUEST_NEEDS:
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.needs();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.neverAskAgain();
            } else {
                target.denied();
            }
        default:
        }
    }

    /**
     * Holds the activity weakly, so a rationale dialog that keeps this request alive does not keep
     * a finished activity in memory.
     */
    private static final class BCBaseActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<BCBaseActivity> weakTarget;

        private BCBaseActivityNeedsPermissionRequest(BCBaseActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            BCBaseActivity target = (BCBaseActivity)this.weakTarget.get();
            // If the activity has already been collected, proceed and cancel do nothing.
            if(target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            BCBaseActivity target = (BCBaseActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }
            target.denied();
        }
    }
}
