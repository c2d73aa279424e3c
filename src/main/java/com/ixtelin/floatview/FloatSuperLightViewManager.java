/*
 * Adds a floating card above an activity's content and runs its show-and-hide cycle through static
 * state shared by every call. createFloatSuperLightView must run first: it wraps the window's
 * content in a FrameLayout and adds a hidden FloatSuperLightView on top under a fixed id.
 * showFloatSuperLightView finds that view by id, slides it in and fills it, then posts a 9 s
 * slide-out and a 15 s hide on one shared Handler. removeFloatSuperLightView hides the card and
 * drops those pending callbacks. Taps go to the listener most recently set.
 */
package com.ixtelin.floatview;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;

public class FloatSuperLightViewManager {
    /**
     * Read when the card is tapped rather than when it is shown, so a listener set after a show
     * still gets the click.
     */
    private static FloatSuperLightClickListener floatListener;
    /**
     * Shared by every show and removal; it is null before the first show, and both removal and the
     * 15 s close set it back to null.
     */
    private static Handler autoCloseTimer;
    private static ObjectAnimator objectAnimator;
    private static ObjectAnimator objectAnimator1;

    /**
     * 创建floatview
     */
    public static void createFloatSuperLightView(BCBaseActivity activity) {
        FrameLayout wrapper = new FrameLayout(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup layout = (ViewGroup) decorView.getChildAt(0);
        // The existing content view is moved into the wrapper, not copied, so the float view added
        // after it draws on top of it.
        decorView.removeView(layout);
        wrapper.addView(layout);
        decorView.addView(wrapper);

        FrameLayout.LayoutParams floatLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Centred horizontally 120 dp below the top of the window, with 20 dp side margins
        // bounding the wrap-content width.
        floatLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        floatLp.topMargin = AppUtils.dpToPx(120.0F);
        floatLp.leftMargin = AppUtils.dpToPx(20.0F);
        floatLp.rightMargin = AppUtils.dpToPx(20.0F);

        FloatSuperLightView floatView = new FloatSuperLightView(activity);
        floatView.setLayoutParams(floatLp);
        wrapper.addView(floatView);
        floatView.setId(ViewIds.spuer_light_View);
        // Starts hidden; only showFloatSuperLightView makes it visible.
        floatView.setVisibility(View.GONE);
    }

    /**
     * 隐藏floatview
     */
    public static void removeFloatSuperLightView(final BCBaseActivity activity) {

        // Finds the card by the id set at creation, so it is null if createFloatSuperLightView did
        // not run for this activity.
        FloatSuperLightView floatView = (FloatSuperLightView) activity.findViewById(ViewIds.spuer_light_View);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        // Cancels the pending slide-out and close before dropping the reference.
        if (autoCloseTimer != null) {
            autoCloseTimer.removeCallbacksAndMessages(null);
            autoCloseTimer = null;
        }
    }

    /**
     * 内部定义一个监听回调 设置监听
     */
    public interface FloatSuperLightClickListener {
        void onClickFloatSuperLight();
    }

    /**
     * 设置监听回调
     */
    public static void setFloatSuperLightClickListener(FloatSuperLightClickListener listener) {
        floatListener = listener;
    }

    /**
     * 显示floatview
     */
    public static void showFloatSuperLightView(BCBaseActivity activity, final UserPush pushData, String text) {

        final FloatSuperLightView floatView = (FloatSuperLightView) activity.findViewById(ViewIds.spuer_light_View);

        // A repeat show clears the earlier slide-out and close, so the 9 s and 15 s delays restart
        // from this call.
        if (autoCloseTimer != null) {
            autoCloseTimer.removeCallbacksAndMessages(null);
        } else {
            autoCloseTimer = new Handler();
        }


        // The keyframes 1000, 0, 0 are spaced evenly over 1.5 s, so the card comes in from 1000 px
        // right, reaches 0 at 750 ms and holds there.
        objectAnimator = ObjectAnimator.ofFloat(floatView, "translationX",
                1000, 0, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        // After 9 s the view slides out 1000 px to the left, unless the view is removed or shown
        // again first.
        autoCloseTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimator1 = ObjectAnimator.ofFloat(floatView, "translationX",
                        -1000);
                objectAnimator1.setDuration(1500);
                objectAnimator1.start();

            }
        }, 9000);




        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }


        floatView.setSpuerLightContent(activity, pushData, text);

        // The click handler is set again on each show and forwards to floatListener as it stands
        // at tap time.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatListener != null) {
                    floatListener.onClickFloatSuperLight();
                }
            }
        });

        // Only one Handler is kept; callbacks from an earlier show were cleared above.
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        }

        // The slide-out runs from 9 s to 10.5 s; at 15 s the card is hidden and the Handler
        // reference dropped, so the next show creates a new Handler.
        autoCloseTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatView.setVisibility(View.GONE);
                if (autoCloseTimer != null) {
                    autoCloseTimer = null;
                }
            }
        }, 15 * 1000);

    }
}
