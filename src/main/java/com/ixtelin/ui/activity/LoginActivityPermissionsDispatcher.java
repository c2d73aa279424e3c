/*
 * Requests the two storage permissions for LoginActivity and sends the outcome to its callbacks:
 * needs when they are granted, showRationale when the system suggests explaining first, and denied
 * or neverAskAgain after a refusal. needsWithPermissionCheck starts the flow, and the activity
 * must forward onRequestPermissionsResult here for request code 2 to be handled.
 */
package com.ixtelin.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDS = 2;

    private static final String[] PERMISSION_NEEDS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private LoginActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(LoginActivity target){
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)){
            target.needs();
        }else{
            if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)){
                target.showRationale(new LoginActivityNeedsPermissionRequest(target));
            }else{
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, 2);
            }
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults){
        switch (requestCode){
            case 2:
                if(PermissionUtils.verifyPermissions(grantResults)){
                    target.needs();
                }else{
                    // After a refusal, when the system no longer suggests a rationale, the user
                    // has chosen not to be asked again.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)){
                        target.neverAskAgain();
                    }else{
                        target.denied();
                    }
                }

                return;
            default:
                return;
        }
    }

    /**
     * Holds the activity weakly so that a pending request does not keep a destroyed activity
     * alive; proceed and cancel do nothing once it has been collected.
     */
    private static final class LoginActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<LoginActivity> weakTarget;

        @Override
        public void proceed() {
            LoginActivity target = (LoginActivity)this.weakTarget.get();
            if(target == null){
                return;
            }else{
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, 2);
            }
        }

        @Override
        public void cancel() {
            LoginActivity target = (LoginActivity)this.weakTarget.get();
            if(target == null){
                return;
            }else{
                target.denied();
            }
        }

        private LoginActivityNeedsPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }
    }
}
