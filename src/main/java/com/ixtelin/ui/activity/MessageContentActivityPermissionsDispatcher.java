/*
 * Runs MessageContentActivity.needs() only after RECORD_AUDIO, CAMERA and WRITE_EXTERNAL_STORAGE
 * are all granted. needsWithPermissionCheck calls needs() at once if they are all held. Otherwise
 * it either passes a PermissionRequest to showRationale or asks the system directly with code
 * REQUEST_NEEDS. The activity must forward its onRequestPermissionsResult here, and this class
 * then chooses among needs(), neverAskAgain() and denied().
 */
package com.ixtelin.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MessageContentActivityPermissionsDispatcher {
  /**
   * A result with any other request code is ignored by onRequestPermissionsResult.
   */
  private static final int REQUEST_NEEDS = 3;

  private static final String[] PERMISSION_NEEDS = new String[] {"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MessageContentActivityPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(MessageContentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
      target.needs();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new MessageContentActivityNeedsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(MessageContentActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
      // Succeeds only when every entry in grantResults was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needs();
      } else {
        // After a denial, no rationale being offered means the user chose not to be asked again,
        // so neverAskAgain() runs; otherwise denied() runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
          target.neverAskAgain();
        } else {
          target.denied();
        }
      }
      default:
      break;
    }
  }

  private static final class MessageContentActivityNeedsPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale prompt does not keep a destroyed activity alive.
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<MessageContentActivity> weakTarget;

    private MessageContentActivityNeedsPermissionRequest(MessageContentActivity target) {
      this.weakTarget = new WeakReference<MessageContentActivity>(target);
    }

    @Override
    public void proceed() {
      MessageContentActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      MessageContentActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
