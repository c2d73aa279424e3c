/*
 * Shows a floating reminder with a ripple over an activity for 15 seconds. create moves the
 * content into a new FrameLayout and adds a hidden FloatRemindView. show fills the view, starts
 * its ripple and posts a hide runnable on a static Handler. remove hides it early and clears that
 * runnable. The Handler and the click listener are static and shared across activities, and show
 * must follow create because it finds the view by its id.
 */
package com.ixtelin.floatview;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.model.response.UserPush;
import com.ixtelin.ui.BCBaseActivity;

public class FloatRemindViewManager {
    //Handler清除秀场提是Runnable
    private static Handler autoCloseTimer;

    public static void createFloatRemindView(BCBaseActivity context)
    {
        // Each call wraps the current content in one more FrameLayout so the reminder draws above
        // it.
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




        FloatRemindView remindView=new FloatRemindView(context);
        remindView.setLayoutParams(fixedParams);
        rootView.addView(remindView);
        remindView.setId(ViewIds.remind_View);
        remindView.setVisibility(View.GONE);

    }


    public static void removeFloatRemindView(BCBaseActivity context)
    {
        // This hides the view, stops the ripple and cancels timers already posted.
        FloatRemindView remindView=(FloatRemindView)context.findViewById(ViewIds.remind_View);
        if (remindView!=null){
            remindView.setVisibility(View.GONE);
            remindView.stopRippleAnimation();

        }
        if (autoCloseTimer!=null){
            autoCloseTimer.removeCallbacksAndMessages(null);
            autoCloseTimer=null;

        }
    }

    /**
     * 点击提示框监听接口
     */
    private static FloatRemindClickListener floatListener;

    public static interface FloatRemindClickListener {
        public void onClickFloatRemind();

    }

    /**
     * Replaces the single static listener that every shown view uses.
     */
    public static void setFloatRemindClickListener(FloatRemindClickListener floatListener) {
        FloatRemindViewManager.floatListener = floatListener;
    }

    public static void showFloatRemindView(BCBaseActivity context, final UserPush data, String remindUrl)
    {
        // A null view, when create was never called, leaves nothing to show.
        final FloatRemindView remindView=(FloatRemindView)context.findViewById(ViewIds.remind_View);
        if (remindView==null){
            return;
        }
        // Shown at once, with no slide-in animation, unlike the charm and hot reminders.
        remindView.setVisibility(View.VISIBLE);

        // remindUrl is set as the content text of the view.
        remindView.setRemindViewData(data,remindUrl);
        remindView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (floatListener!=null)
                {
                    floatListener.onClickFloatRemind();
                }

            }
        });
        if (autoCloseTimer == null) {
            autoCloseTimer = new Handler();
        }
        // Clearing the callbacks means a repeat show within 15 s restarts the countdown instead of
        // keeping the earlier deadline. For example, shows at 0 s and 10 s hide the view at 25 s.
        autoCloseTimer.removeCallbacksAndMessages(null);

        autoCloseTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the view and stops the ripple, as removeFloatRemindView does, then drops
                // the Handler so the next show creates a new one.
                remindView.setVisibility(View.GONE);
                remindView.stopRippleAnimation();
                if (autoCloseTimer != null) {
                    autoCloseTimer = null;
                }
            }
        }, 15 * 1000);
    }


}
