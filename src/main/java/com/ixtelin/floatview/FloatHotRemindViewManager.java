/*
 * Shows a floating hot reminder that slides in from the left, stays about five seconds, slides
 * back out and hides. create moves the activity content into a new FrameLayout and adds the view,
 * hidden, under a fixed id. show finds the view by that id, fills it, animates it and starts a
 * CountDownTimer, and remove hides it and cancels that timer. The click listener is static too, so
 * every activity shares the same one.
 */
package com.ixtelin.floatview;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.model.HotRemind;
import com.ixtelin.ui.BCBaseActivity;

/**
 * The static timer is shared by all activities. Each show cancels the previous timer before
 * replacing the reference.
 */
public class FloatHotRemindViewManager {

    private static CountDownTimer countDownTimer;//计时器用于跟踪提示显示时间

    public static void createFloatHotRemindView(BCBaseActivity context)
    {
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
        // Placed 260 dp from the top, lower than the 120 dp used by the charm and plain reminders
        // in this package.
        fixedParams.topMargin = AppUtils.dpToPx(260);
        fixedParams.leftMargin = AppUtils.dpToPx(5);
        fixedParams.rightMargin = AppUtils.dpToPx(15);




        FloatHotRemindView remindView=new FloatHotRemindView(context);
        remindView.setLayoutParams(fixedParams);
        rootView.addView(remindView);
        remindView.setId(ViewIds.hot_remind_View);
        // Stays hidden until showFloatHotRemindView runs.
        remindView.setVisibility(View.GONE);

    }


    public static void removeFloatHotRemindView(BCBaseActivity context)
    {
        FloatHotRemindView remindView=(FloatHotRemindView)context.findViewById(ViewIds.hot_remind_View);
        if (remindView!=null){
            remindView.setVisibility(View.GONE);

        }
        if (countDownTimer!=null)
        {
            // Cancelling keeps the pending onFinish from hiding the view later; the reference is
            // kept until the next show replaces it.
            countDownTimer.cancel();
        }
    }


    /**
     * 点击提示框监听接口
     */
    private static FloatHotRemindViewManager.FloatHotRemindClickListener floatListener;

    public static interface FloatHotRemindClickListener {
        public void onClickFloatHotRemind();

    }

    public static void setFloatHotRemindClickListener(FloatHotRemindViewManager.FloatHotRemindClickListener floatListener) {
        FloatHotRemindViewManager.floatListener = floatListener;
    }

    /**
     * 显示提示信息
     */
    public static void showFloatHotRemindView(BCBaseActivity context, HotRemind data)
    {
        // A null HotRemind returns before anything changes, so the view keeps its current state.
        if (data==null)
        {
            return;
        }
        // A null view, when create was never called, leaves nothing to show.
        final FloatHotRemindView remindView=(FloatHotRemindView)context.findViewById(ViewIds.hot_remind_View);
        if (remindView==null){
            return;
        }
        remindView.setVisibility(View.VISIBLE);
        remindView.setHotRemindViewData(data);
        // The listener is read at click time, so one set after show still receives clicks.
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatListener!=null)
                {
                    floatListener.onClickFloatHotRemind();
                }
            }
        });

        //从左往右动画显示提示信息
        ObjectAnimator oba = ObjectAnimator.ofFloat(remindView, "translationX", -1000, 0,0);
        // The keyframes -1000, 0, 0 bring the view in from 1000 px to the left and hold it at 0
        // for the later part of the 1500 ms run.
        oba.setDuration(1500);
        oba.start();

        //显示5秒隐藏
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        // With a 5000 ms total and a 1000 ms interval, ticks come about once a second, and
        // onFinish hides the view after about 5 s.
        countDownTimer=new CountDownTimer(5000,1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 999 ms gives 0 and 1999 ms gives
                // 1. The slide-out therefore starts only on a tick with less than a second left.
                int time = Integer.parseInt(String.valueOf(millisUntilFinished / 1000));
                if(time==0){
                    //从右往左动画隐藏提示信息
                    ObjectAnimator oba = ObjectAnimator.ofFloat(remindView, "translationX", 0, -1000,-1000);
                    oba.setDuration(1000);
                    oba.start();
                }
            }

            public void onFinish() {
                // Hides the view captured by this show, about 5 s after the timer started.
                remindView.setVisibility(View.GONE);
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }

            }

        }.start();


    }

}
