/*
 * Runs the runtime permission flow for MyPhotoActivity's camera and storage permissions.
 * needsWithPermissionCheck calls needs directly when both are held. Otherwise it either hands a
 * PermissionRequest to showRationale or asks the system directly with request code 4. The activity
 * forwards onRequestPermissionsResult here, and the result is sent on to needs, denied or
 * neverAskAgain.
 */
package com.ixtelin.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyPhotoActivityPermissionsDispatcher {
    /**
     * The request code that onRequestPermissionsResult matches; results for any other code are
     * ignored.
     */
    private static final int REQUEST_NEEDS = 4;

    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MyPhotoActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(MyPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.showRationale(new MyPhotoActivityNeedsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
            }
        }
    }

    static void onRequestPermissionsResult(MyPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {
                    // If not every permission was granted and the system would no longer show a
                    // rationale, the denial is treated as permanent and neverAskAgain is called;
                    // otherwise denied is called.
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

    private static final class MyPhotoActivityNeedsPermissionRequest implements PermissionRequest {
        /**
         * A weak reference does not keep the activity reachable. Once it has been collected,
         * proceed and cancel return without doing anything.
         */
        private final WeakReference<MyPhotoActivity> weakTarget;

        private MyPhotoActivityNeedsPermissionRequest(MyPhotoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MyPhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            MyPhotoActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
