/*
 * Adds a floating card above an activity's content and runs its show-and-hide cycle through static
 * state shared by every call. createFloatSuperLikeView must run first: it wraps the window's
 * content in a FrameLayout and adds a hidden FloatSuperLikeView on top under a fixed id.
 * showFloatSuperLikeView clears earlier callbacks, stops any running slide-out, slides the card in
 * and fills it. It then posts a 9 s slide-out and a 15 s hide on one shared Handler.
 * removeFloatSuperLikeView hides the card and drops the pending callbacks.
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

public class FloatSuperLikeViewManager {
    /**
     * Read at tap time, so whichever listener was set last gets the click.
     */
    private static FloatSuperLikeClickListener floatListener;
    /**
     * Null before the first show; removal and the 15 s close both reset it to null.
     */
    private static Handler autoCloseTimer;
    private static ObjectAnimator objectAnimator;
    /**
     * Holds the slide-out animator so a later show can cancel it while it is still running.
     */
    private static ObjectAnimator objectAnimator1;

    /**
     * 创建floatview
     */
    public static void createFloatSuperLikeView(BCBaseActivity activity) {
        FrameLayout wrapper = new FrameLayout(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup layout = (ViewGroup) decorView.getChildAt(0);
        // The existing content view is moved into the wrapper, so the float view added later draws
        // on top of it.
        decorView.removeView(layout);
        wrapper.addView(layout);
        decorView.addView(wrapper);

        FrameLayout.LayoutParams floatLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Centred horizontally 120 dp from the top, with 20 dp side margins bounding its width.
        floatLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        floatLp.topMargin = AppUtils.dpToPx(120.0F);
        floatLp.leftMargin = AppUtils.dpToPx(20.0F);
        floatLp.rightMargin = AppUtils.dpToPx(20.0F);

        FloatSuperLikeView floatView = new FloatSuperLikeView(activity);
        floatView.setLayoutParams(floatLp);
        wrapper.addView(floatView);
        floatView.setId(ViewIds.spuer_like_View);
        floatView.setVisibility(View.GONE);
    }

    /**
     * 隐藏floatview
     */
    public static void removeFloatSuperLikeView(final BCBaseActivity activity) {

        // Finds the card by the id given at creation; it is null if createFloatSuperLikeView did
        // not run for this activity.
        FloatSuperLikeView floatView = (FloatSuperLikeView) activity.findViewById(ViewIds.spuer_like_View);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        // Pending close and slide-out callbacks are removed here.
        if (autoCloseTimer != null) {
            autoCloseTimer.removeCallbacksAndMessages(null);
            autoCloseTimer = null;
        }
    }

    /**
     * 内部定义一个监听回调 设置监听
     */
    public interface FloatSuperLikeClickListener {
        void onClickFloatSuperLike();
    }

    /**
     * 设置监听回调
     */
    public static void setFloatSuperLikeClickListener(FloatSuperLikeClickListener listener) {
        floatListener = listener;
    }

    /**
     * 显示floatview
     */
    public static void showFloatSuperLikeView(BCBaseActivity activity, final UserPush pushData, String text) {

        final FloatSuperLikeView floatView = (FloatSuperLikeView) activity.findViewById(ViewIds.spuer_like_View);


        // Because the Handler is created before it is cleared, every show, first or repeat, starts
        // with no callbacks left from an earlier show.
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        }
        autoCloseTimer.removeCallbacksAndMessages(null);
        // Stops a slide-out still running from an earlier show, so it does not move the card while
        // the new slide-in plays.
        if (objectAnimator1 != null) {
            objectAnimator1.cancel();
        }

        // The keyframes 1000, 0, 0 over 1.5 s bring the card in from 1000 px right to 0 by 750 ms,
        // then hold it there.
        objectAnimator = ObjectAnimator.ofFloat(floatView, "translationX",
                1000, 0, 0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        // Slides out 1000 px to the left 9 s after showing.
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


        floatView.setSpuerLikeContent(activity, pushData, text);

        // Set again on each show; the click forwards to floatListener only if one is set.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatListener != null) {
                    floatListener.onClickFloatSuperLike();
                }
            }
        });

        // The Handler is shared; a new show clears the callbacks posted by the previous one.
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        }

        // The slide-out ends at 10.5 s; at 15 s the card is hidden and the Handler reference
        // dropped, so the next show makes a new one.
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
