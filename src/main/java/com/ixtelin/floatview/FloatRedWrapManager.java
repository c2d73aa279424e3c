/*
 * Places a floating FloatRedWrapView in the bottom-right corner of an activity and toggles it.
 * create moves the content into a new FrameLayout and adds the view, hidden, under the
 * red_wrap_View id. show makes the view visible and connects its clicks to the static listener,
 * and remove hides it. Unlike the other float managers here, it has no animation or timer, so the
 * view stays up until remove is called.
 */
package com.ixtelin.floatview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

public class FloatRedWrapManager {
    public static void createFloatRedWrapView(BCBaseActivity context)
    {
        // The activity's first decor child is moved into this wrapper so that the floating view
        // draws above the content.
        final FrameLayout rootView = new FrameLayout(context);
        ViewGroup actRootView = (ViewGroup) context.getWindow().getDecorView();
        ViewGroup child = (ViewGroup) actRootView.getChildAt(0);
        actRootView.removeView(child);
        rootView.addView(child);
        actRootView.addView(rootView);


        FrameLayout.LayoutParams fixedParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Anchored bottom-right, with margins of 100 from the bottom and 6 from the right passed
        // through AppUtils.dpToPx.
        fixedParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        fixedParams.bottomMargin = AppUtils.dpToPx(100);
        fixedParams.rightMargin = AppUtils.dpToPx(6);




        FloatRedWrapView remindView=new FloatRedWrapView(context);
        remindView.setLayoutParams(fixedParams);
        rootView.addView(remindView);
        remindView.setId(ViewIds.red_wrap_View);
        remindView.setVisibility(View.GONE);

    }



    public static void removeFloatRedWrapView(BCBaseActivity context)
    {
        // Does nothing when create was never called for this activity, because findViewById then
        // returns null.
        FloatRedWrapView remindView=(FloatRedWrapView)context.findViewById(ViewIds.red_wrap_View);
        if (remindView!=null){
            remindView.setVisibility(View.GONE);

        }
    }


    /**
     * 点击红包浮窗监听接口
     */
    private static FloatRedWrapManager.FloatRedWrapViewClickListener floatListener;

    /**
     * Clicks from the shown view go to whichever listener is set when the click happens.
     */
    public static interface FloatRedWrapViewClickListener {
        public void onClickFloatRedWrap();

    }

    public static void setFloatRedWrapViewClickListener(FloatRedWrapManager.FloatRedWrapViewClickListener floatListener) {
        FloatRedWrapManager.floatListener = floatListener;
    }
    public static void showFloatRedWrapView(BCBaseActivity context) {
        // The click listener is set again on each show and replaces the one set earlier on the
        // same view.
        FloatRedWrapView remindView=(FloatRedWrapView)context.findViewById(ViewIds.red_wrap_View);
        if (remindView!=null){
            remindView.setVisibility(View.VISIBLE);
            remindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatListener!=null)
                    {
                        floatListener.onClickFloatRedWrap();
                    }
                }
            });
        }
    }
}
