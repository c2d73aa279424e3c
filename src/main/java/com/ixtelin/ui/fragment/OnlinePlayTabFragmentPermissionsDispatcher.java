package com.ixtelin.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the RECORD_AUDIO flow for OnlinePlayTabFragment. A check either runs needs directly,
 * offers a rationale request or asks the system with request code 5. The matching result is then
 * turned into a call to needs, neverAskAgain or denied.
 */
final class OnlinePlayTabFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.RECORD_AUDIO"};

    /**
     * Links the permission request to its result; any other request code is ignored.
     */
    private static final int REQUEST_NEEDS = 5;

    private OnlinePlayTabFragmentPermissionsDispatcher() {
    }

    /**
     * Checks three cases in turn: already granted runs needs, a rationale is due goes to
     * showRationale, and otherwise the system dialog is requested.
     */
    static void needsWithPermissionCheck(OnlinePlayTabFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDS)) {
            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            target.showRationale(new OnlinePlayTabFragmentNeedsPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_NEEDS, REQUEST_NEEDS);
        }
    }

    static void onRequestPermissionsResult(OnlinePlayTabFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
            {
                // Every entry in grantResults must be granted for needs to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {

                    // A denial with no rationale due is treated as "never ask again"; otherwise it
                    // counts as a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                        target.neverAskAgain();
                    } else {
                        target.denied();
                    }
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Handed to showRationale. A weak reference keeps a pending request from holding the fragment,
     * and both methods do nothing once it has been collected.
     */
    private static final class OnlinePlayTabFragmentNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<OnlinePlayTabFragment> weakTarget;

        private OnlinePlayTabFragmentNeedsPermissionRequest(OnlinePlayTabFragment target) {
            this.weakTarget = new WeakReference<OnlinePlayTabFragment>(target);
        }

        @Override
        public void proceed() {
            OnlinePlayTabFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            OnlinePlayTabFragment target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
