/*
 * A progress dialog bound to an Activity shows a spinning image, a message and a close icon, and
 * can switch to a completion state before closing. show() resets the views to the loading state.
 * complete() swaps the background, hides the close icon, shows the given image and calls
 * dismiss(), which waits one second before closing when completed is set. Back press and the close
 * icon both notify the optional listener and then close at once through dismissNow().
 */
package com.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.DrawableIds;
import com.base.DrawableRes;
import com.base.LayoutRes;
import com.base.StringIds;
import com.base.ViewIds;
import com.base.text.InputUtils;

public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private ImageView completeView;
    private ImageView deleteView;
    private RelativeLayout backgroundLayout;
    /**
     * The constructor replaces this with the loading text string, and a blank message never
     * overwrites what the text view already shows.
     */
    private String message = "";
    /**
     * Chooses between a delayed and an immediate close in dismiss(); show() clears it and
     * complete() sets it.
     */
    private boolean completed = false;
    /**
     * Captured in onCreate so show() can restore it after complete() replaced the background with
     * the toast drawable.
     */
    private Drawable defaultBackground;
    private Activity activity = null;
    private BackCancelListener listener;

    public LoadingDialog(Activity activity) {
        super(activity, DrawableRes.alert_dialog);
        this.activity = activity;
        this.message = activity.getResources().getString(StringIds.loading_text);
    }

    @Override
    public void onBackPressed() {
        // A touch ACTION_DOWN turns cancelable off, so it is turned back on here before the
        // superclass handles the back press.
        setCancelable(true);
        if (listener != null) {
            listener.onBackCancel(this);
        }
        dismissNow();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A message saved in the state bundle replaces the one set in the constructor.
            message = savedInstanceState.getString("notifMessage");
        }

        setContentView(LayoutRes.loading_dialog_layout);

        progressBar = (ProgressBar) findViewById(ViewIds.loading_dialog_progressBar);
        completeView = (ImageView) findViewById(ViewIds.loading_dialog_complete);
        deleteView = (ImageView) findViewById(ViewIds.delete_img);
        messageView = (TextView) findViewById(ViewIds.loading_message);
        backgroundLayout = (RelativeLayout) findViewById(ViewIds.bg_layout);
        defaultBackground = backgroundLayout != null ? backgroundLayout.getBackground() : null;

        ImageView imageView = (ImageView) findViewById(ViewIds.iv_loading);
        // Spins the image about its own centre, one full turn every 1500 ms, and a repeat count of
        // -1 repeats it without end.
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        animation.setRepeatCount(-1);
        imageView.startAnimation(animation);


        // The close icon notifies the listener and closes at once, without the one-second delay
        // even after complete().
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackCancel(LoadingDialog.this);
                }
                dismissNow();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            setCancelable(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        completed = false;
        // Exceptions from showing are printed and swallowed, so the view reset below still runs.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the first display super.show() runs onCreate, so the views are normally assigned by
        // this point.
        if (progressBar != null) {
            updateMessageView();
            progressBar.setVisibility(View.VISIBLE);
        }

        if (completeView != null) {
            completeView.setVisibility(View.GONE);
        }
        if (deleteView != null) {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundDrawable(defaultBackground);
        }
    }

    private void updateMessageView() {
        if (messageView != null) {
            // A blank message leaves the previous text in place.
            if (!InputUtils.isBlankText(message)) {
                messageView.setText(message);
            }
        }
    }

    public void setMessage(String newMessage) {
        this.message = newMessage;
        updateMessageView();
    }

    /**
     * For example, complete("Saved", icon) switches to the toast background, hides the close icon,
     * shows icon in place of the progress bar, and the dialog closes about 1000 ms later. With a
     * null drawable the progress bar stays visible.
     */
    public void complete(String message, Drawable drawable) {
        this.message = message;
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundResource(DrawableIds.toast_bg);
        }
        if (deleteView != null) {
            deleteView.setVisibility(View.GONE);
        }

        updateMessageView();
        setCompleteImage(drawable);
        completed = true;

        dismiss();
    }

    private void setCompleteImage(Drawable drawable) {
        if (drawable != null) {
            if (completeView != null) {
                completeView.setImageDrawable(drawable);
                completeView.setVisibility(View.VISIBLE);

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (this.isShowing()) {
            try {
                if (completed) {
                    // Keep the completion state visible for a moment before closing.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismissNow();
                        }
                    }, 1000);
                } else {
                    dismissNow();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissNow();
            }
        }
    }

    private void dismissNow() {
        // Closing is skipped while the activity is finishing, and exceptions from the superclass
        // dismiss are printed and swallowed.
        if (activity != null
                && !activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnBackCancelListener(BackCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Called before the dialog closes from a back press or from the close icon.
     */
    public interface BackCancelListener {
        void onBackCancel(DialogInterface dialog);
    }

    /** The back-cancel listener under the name some callers use. */
    public interface OnBackCancelListener extends BackCancelListener {
    }
}
