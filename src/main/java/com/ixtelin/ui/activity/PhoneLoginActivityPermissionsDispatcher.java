/*
 * Makes sure PhoneLoginActivity.needs runs only when both location permissions are held, asking
 * for them first when they are not. needsWithPermissionCheck calls needs at once if the
 * permissions are granted; otherwise it either hands a request object to showRationale or calls
 * requestPermissions with code 6. The activity passes the system's answer to
 * onRequestPermissionsResult, which matches that code and calls needs, denied or neverAskAgain.
 */
package com.ixtelin.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneLoginActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDS = 6;

  private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private PhoneLoginActivityPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(PhoneLoginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
      target.needs();
    }
    else {
      if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new PhoneLoginActivityNeedsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(PhoneLoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
      // Every result must be granted. After a refusal, if no rationale would be shown, the refusal
      // is treated as permanent and neverAskAgain runs; otherwise denied runs.
      if(PermissionUtils.verifyPermissions(grantResults)) {
        target.needs();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
          target.neverAskAgain();
        }
        else {
          target.denied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class PhoneLoginActivityNeedsPermissionRequest implements PermissionRequest {
    /**
     * Holds the activity weakly so that a pending request does not keep a destroyed activity
     * alive; proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<PhoneLoginActivity> weakTarget;

    private PhoneLoginActivityNeedsPermissionRequest(PhoneLoginActivity target) {
      this.weakTarget = new WeakReference<PhoneLoginActivity>(target);
    }

    @Override
    public void proceed() {
      PhoneLoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      PhoneLoginActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
