/*
 * Manages one floating charm reminder per activity through static methods. create wraps the
 * activity content in a new FrameLayout and adds a hidden FloatCharmRemindView on top of it. show
 * slides that view in, fills it and arms the timers, and remove hides it and clears any pending
 * timers. The animators, the Handler and the click listener are static fields, so every activity
 * shares them. create must run before show, because show looks the view up by its id.
 */
package com.ixtelin.floatview;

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

public class FloatCharmRemindViewManager {
    /**
     * Static so the latest slide-in and slide-out animators stay referenced between calls.
     */
    private static ObjectAnimator objectAnimator,objectAnimator1;//魅力值漂浮动画
    /**
     * Runs the slide-out at 9 s and the hide at 15 s after show. It is set to null by remove and
     * by the hide runnable.
     */
    private static Handler autoCloseTimer;//自动关闭的计时器
    public static void createFloatCharmRemindView(BCBaseActivity context)
    {
        // The decor view's first child is moved into this FrameLayout so the reminder can sit on
        // top of the activity content; each call adds one more wrapper.
        final FrameLayout rootView = new FrameLayout(context);
        ViewGroup actRootView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup child = (ViewGroup) actRootView.getChildAt(0);
        actRootView.removeView(child);
        rootView.addView(child);
        actRootView.addView(rootView);


        FrameLayout.LayoutParams fixedParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        fixedParams.gravity = Gravity.LEFT | Gravity.TOP;
        fixedParams.topMargin = AppUtils.dpToPx(120);
        fixedParams.leftMargin = AppUtils.dpToPx(15);
        fixedParams.rightMargin = AppUtils.dpToPx(15);




        FloatCharmRemindView remindView=new FloatCharmRemindView(context);
        remindView.setLayoutParams(fixedParams);
        rootView.addView(remindView);
        // show and remove find this view again through this id using findViewById on the activity.
        remindView.setId(ViewIds.charm_remind_View);
        // Starts hidden; only show makes it visible.
        remindView.setVisibility(View.GONE);

    }


    public static void removeFloatCharmRemindView(BCBaseActivity context)
    {
        FloatCharmRemindView remindView=(FloatCharmRemindView)context.findViewById(ViewIds.charm_remind_View);
        if (remindView!=null){
            remindView.setVisibility(View.GONE);

        }
        if (autoCloseTimer!=null){
            // Pending slide-out and close runnables are removed before the reference is dropped.
            autoCloseTimer.removeCallbacksAndMessages(null);
            autoCloseTimer=null;

        }
    }




    /**
     * A single static listener that every activity shares; each set replaces the previous one.
     */
    private static FloatCharmRemindViewManager.FloatCharmRemindClickListener floatListener;

    public static interface FloatCharmRemindClickListener {
        public void onClickFloatCharmRemind();

    }

    public static void setFloatCharmRemindClickListener(FloatCharmRemindViewManager.FloatCharmRemindClickListener floatListener) {
        FloatCharmRemindViewManager.floatListener = floatListener;
    }

    public static void showFloatCharmRemindView(BCBaseActivity context, final UserPush data, String content)
    {
        final FloatCharmRemindView remindView=(FloatCharmRemindView)context.findViewById(ViewIds.charm_remind_View);
        // The keyframes 1000, 0, 0 bring the view in from 1000 px to the right, reach 0 halfway
        // through the interpolated 1500 ms run and hold there.
        objectAnimator = ObjectAnimator.ofFloat(remindView, "translationX", 1000, 0,0);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        // Pending runnables from an earlier show are cleared so that an old slide-out or hide
        // cannot fire during this one.
        if (autoCloseTimer != null) {
            autoCloseTimer.removeCallbacksAndMessages(null);
        } else {
            autoCloseTimer = new Handler();
        }
        autoCloseTimer.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The single target of -1000 slides the view from its current translationX off to
                // the left over 1000 ms. The view stays VISIBLE until the 15 s runnable hides it.
                objectAnimator1 = ObjectAnimator.ofFloat(remindView, "translationX", -1000);
                objectAnimator1.setDuration(1000);
                objectAnimator1.start();
            }
        },9000);


        if (remindView!=null){
            remindView.setVisibility(View.VISIBLE);

        }

        remindView.setCharmRemindViewData(data,content);
        // The static field is read at click time, so a listener set after show still receives
        // clicks.
        remindView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (floatListener!=null)
                {
                    floatListener.onClickFloatCharmRemind();
                }

            }
        });
        // Repeated shows reuse one Handler; earlier runnables are removed before new ones are
        // posted.
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        }

        // At 15 s the view is hidden and the Handler reference is dropped, so the next show
        // creates a fresh Handler.
        autoCloseTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                remindView.setVisibility(View.GONE);
                if (autoCloseTimer != null) {
                    autoCloseTimer = null;
                }
            }
        }, 15 * 1000);
    }


}
