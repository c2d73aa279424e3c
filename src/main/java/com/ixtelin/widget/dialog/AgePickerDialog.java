/*
 * Shows a frameless dialog fragment kept as one shared instance, with a root layout that refresh
 * redraws. getInstance creates the instance once and overwrites its type and cancelable values on
 * each call. onCreateView inflates the root into a static field and calls refresh. Unless type is
 * 5, it also installs a touch listener that closes the dialog when a touch lands outside the
 * root's first child. onDestroyView clears the static root and instance, so the next getInstance
 * builds a new fragment. The HTTP callbacks toast failures and hide the host activity's loading
 * dialog.
 */
package com.ixtelin.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.http.HttpCallback;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.BCApplication;
import com.ixtelin.LayoutIds;
import com.ixtelin.StyleRes;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.BCBaseActivity;

public class AgePickerDialog extends DialogFragment implements HttpCallback {
    private String hint;
    private String title;
    private String message;

    private int type;
    /**
     * Shared instance, set by getInstance and cleared in onDestroyView, so it exists only between
     * those two points.
     */
    private static AgePickerDialog instance;
    private View contentView = null;
    /**
     * Static, so it is shared across instances. refresh returns early while it is null, which is
     * the case before onCreateView and after onDestroyView.
     */
    private static RelativeLayout rootView;

    private boolean cancelable = true;

    /**
     * Reuses any existing instance, so a second call with other arguments changes the settings of
     * a dialog that may already be on screen.
     */
    public static AgePickerDialog getInstance(int type, boolean cancelable) {
        if (instance == null) {
            instance = new AgePickerDialog();
        }
        instance.cancelable = cancelable;
        instance.type = type;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, StyleRes.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) View.inflate(getActivity(), LayoutIds.custom_layout, null);
        // Runs after rootView is assigned, so refresh does not take its early return here and
        // re-applies the current fields.
        refresh(type, title, message, hint);
        // Type 5 keeps the dialog open when the user touches outside the content.
        if (type != 5) {
            // Touching outside the first child closes the dialog
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v instanceof ViewGroup) {
                        View sub = ((ViewGroup) v).getChildAt(0);
                        if (sub != null) {
                            float touchY = event.getY();
                            float touchX = event.getX();
                            // The child's bounds are in rootView's coordinates, the same space as
                            // the event. Example: with the child spanning left 40 to right 680, a
                            // touch at x 20 falls outside and dismisses.
                            Rect rec = new Rect(sub.getLeft(), sub.getTop(), sub.getRight(), sub.getBottom());
                            if (!rec.contains((int) touchX, (int) touchY)) {
                                AgePickerDialog.this.dismiss();
                            }
                            rec.setEmpty();
                        }
                    }
                    // Returning false leaves the event unconsumed, so rootView's own touch
                    // handling still runs after this check.
                    return false;
                }
            });
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets type to 0 so a reused instance does not keep the previous caller's type.
        if (type != 0) {
            type = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cancelable) {
            cancelable = false;
        }
        // Detaches the children and nulls the static reference so the destroyed view tree is not
        // held.
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        // Clearing the static instance makes the next getInstance create a new fragment.
        if (instance != null) {
            instance = null;
        }

    }

    @Override
    public void onFailure(String url, Throwable t, int statusCode, String errorInfo) {
        AppUtils.showShortToast(errorInfo);

        // Only a host extending BCBaseActivity has a loading dialog to close. Other hosts, and a
        // null activity after detach, are skipped.
        if (getActivity() instanceof BCBaseActivity) {
            ((BCBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onLoading(String url, long totalSize, long progress) {
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        if (getActivity() instanceof BCBaseActivity) {
            ((BCBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Closes the upload dialog first so the two are not shown together. Any exception from
            // that step is logged and ignored.
            if (AvatarUploadDialog.getInstance().isShowing()) {
                AvatarUploadDialog.getInstance().dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Skips the show when already added, so the same fragment is never added twice.
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stores the new values, makes contentView the only child of rootView when it is set, and then
     * forces a layout and redraw.
     */
    public void refresh(int type, String title, String message, String hint) {
        // Before onCreateView or after onDestroyView nothing is stored, not even the new type.
        if (rootView == null) {
            AppLog.debug("return cause rootView is null.");
            return;
        }
        this.type = type;
        this.title = title;
        this.message = message;
        this.hint = hint;

        this.type = type;
        if (contentView != null) {
            rootView.removeAllViews();
            rootView.addView(contentView);
        }
        rootView.requestLayout();
        rootView.invalidate();
    }

    /**
     * Shows only when the fragment is not already added, a current user exists, and that user's
     * gender is not 1.
     */
    public void showIfEligible(FragmentManager fm) {
        if (isAdded()) {
            return;
        }

        UserBase userBase = BCApplication.getInstance().getCurrentUser();
        if (userBase == null) {
            return;
        }

        if (userBase.getGender() == 1) {
            return;
        }

        show(fm, "dialog");
    }
}
