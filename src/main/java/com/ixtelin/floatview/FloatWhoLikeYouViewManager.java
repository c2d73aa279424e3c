/*
 * Adds a floating card at the top-left of an activity's content and animates it through static
 * state shared by every call. createFloatWhoLikeYouView must run first: it wraps the window's
 * content in a FrameLayout and adds a hidden FloatWhoLikeYouView under a fixed id. On each show,
 * showFloatWhoLikeYouView drops a heart image into place and reveals a wobbling counter 1.9 s
 * later. It then fills the text and picture and posts a 15 s hide on a shared Handler.
 * removeFloatWhoLikeYouView hides the card and clears that Handler's callbacks.
 */
package com.ixtelin.floatview;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.model.Image;
import com.ixtelin.ui.BCBaseActivity;

public class FloatWhoLikeYouViewManager {
    /**
     * Read at tap time, so whichever listener was set last gets the click.
     */
    private static FloatWhoLikeYouClickListener floatListener;
    /**
     * Carries only the 15 s close; it is null before the first show and after removal or the
     * close.
     */
    private static Handler autoCloseTimer;
    private static ObjectAnimator objectAnimator;

    /**
     * 创建floatview
     */
    public static void createFloatWhoLikeYouView(BCBaseActivity activity) {
        FrameLayout wrapper = new FrameLayout(activity);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup layout = (ViewGroup) decorView.getChildAt(0);
        // The existing content view is moved into the wrapper, so the float view added afterwards
        // draws on top of it.
        decorView.removeView(layout);
        wrapper.addView(layout);
        decorView.addView(wrapper);

        FrameLayout.LayoutParams floatLp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Pinned to the top-left corner 22 dp down, with no side margins.
        floatLp.gravity = Gravity.LEFT | Gravity.TOP;
        floatLp.topMargin = AppUtils.dpToPx(22.0F);

        FloatWhoLikeYouView floatView = new FloatWhoLikeYouView(activity);
        floatView.setLayoutParams(floatLp);
        wrapper.addView(floatView);
        floatView.setId(ViewIds.who_like_you_view);
        floatView.setVisibility(View.GONE);
    }

    /**
     * 隐藏floatview
     */
    public static void removeFloatWhoLikeYouView(final BCBaseActivity activity) {

        // Finds the card by the id set at creation; it is null if createFloatWhoLikeYouView did
        // not run for this activity.
        FloatWhoLikeYouView floatView = (FloatWhoLikeYouView) activity.findViewById(ViewIds.who_like_you_view);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        // Cancels any pending close callbacks before clearing the reference.
        if (autoCloseTimer != null) {
            autoCloseTimer.removeCallbacksAndMessages(null);
            autoCloseTimer = null;
        }
    }

    /**
     * 内部定义一个监听回调 设置监听
     */
    public interface FloatWhoLikeYouClickListener {
        void onClickFloatWhoLikeYou();
    }

    /**
     * 设置监听回调
     */
    public static void setFloatWhoLikeYouClickListener(FloatWhoLikeYouClickListener listener) {
        floatListener = listener;
    }

    /**
     * 显示floatview
     */
    public static void showFloatWhoLikeYouView(BCBaseActivity activity, final String text, final Image pushData) {

        final FloatWhoLikeYouView floatView = (FloatWhoLikeYouView) activity.findViewById(ViewIds.who_like_you_view);



        // Both child views come from the layout that FloatWhoLikeYouView inflates, looked up by id
        // inside the card.
        final ImageView imgPairLove = (ImageView) floatView.findViewById(ViewIds.img_pair_love);
        final LinearLayout linLoveNum = (LinearLayout) floatView.findViewById(ViewIds.lin_love_num);

        // With the keyframes -50, 20, 12 over 1 s, the heart starts 50 px above its place, reaches
        // 20 px below at 500 ms and settles 12 px below.
        objectAnimator = ObjectAnimator.ofFloat(imgPairLove, "translationY",
                -50, 20, 12);
        objectAnimator.setDuration(1000);
        objectAnimator.start();

        // This is posted on the counter view, not the shared Handler, so neither removal nor a
        // repeat show cancels it. It runs 1.9 s after the show, once the 1 s heart drop has
        // finished.
        linLoveNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                linLoveNum.setVisibility(View.VISIBLE);
                //这里视情况而定要实现哪个组件旋转 哪个就可以setAnimation
                RotateAnimation animation = new RotateAnimation(-0.2f, 0.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                //-1表示无限循环
                animation.setRepeatCount(-1);
                linLoveNum.startAnimation(animation);
            }
        }, 1900);




        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }


        // The text is always replaced; the picture changes only for a non-null Image.
        floatView.setWhoLikeYouViewData(text);
        floatView.setWhoLikeYouViewImg(pushData);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatListener != null) {
                    floatListener.onClickFloatWhoLikeYou();
                }
            }
        });

        // One shared Handler; a repeat show before close drops the earlier pending close.
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        } else {
            autoCloseTimer.removeCallbacksAndMessages(null);
        }

        // After 15 s the card is hidden and the Handler reference dropped, so the next show
        // creates a new Handler.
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
