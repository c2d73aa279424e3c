/*
 * Keeps a call time widget inside an activity's own window instead of a system overlay.
 * createFloatInAppChatView must run first on an activity: it puts a FrameLayout between the decor
 * view and its content and adds a hidden FloatInAppChatView with a known id. The other methods
 * find that view by id on the same activity, so where it was never created they find null and
 * change nothing.
 */
package com.ixtelin.realcall;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.BCBaseActivity;

public class FloatInAppChatManager {

    /**
     * Makes the widget visible; tapping it opens VoiceChatActivity and hides the widget again.
     */
    public static void showFloatInAppChatView(final BCBaseActivity context) {
        FloatInAppChatView floatInAppChatView = (FloatInAppChatView)context.findViewById(ViewIds.in_app_chat_View);
        if (floatInAppChatView != null) {
            floatInAppChatView.setVisibility(View.VISIBLE);
            floatInAppChatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoiceChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    FloatInAppChatManager.removeFloatInAppChatView(context);
                }
            });
        }
    }

    /**
     * Hides the widget with GONE rather than removing it, so a later show reuses the same view.
     */
    public static void removeFloatInAppChatView(BCBaseActivity context) {
        FloatInAppChatView floatInAppChatView = (FloatInAppChatView)context.findViewById(ViewIds.in_app_chat_View);
        if (floatInAppChatView != null) {
            floatInAppChatView.setVisibility(View.GONE);
        }
    }

    public static void createFloatInAppChatView(BCBaseActivity context){
        ViewGroup frameLayout = new FrameLayout(context);
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        // Child 0 of the decor view is taken as the whole content to wrap.
        ViewGroup content = (ViewGroup) decorView.getChildAt(0);

        // The content must leave the decor view before it joins the FrameLayout, because a view
        // can have only one parent; the FrameLayout then takes its place, letting the widget draw
        // above the content.
        decorView.removeView(content);
        frameLayout.addView(content);
        decorView.addView(frameLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = AppUtils.dpToPx(65.0F);
        // Places the widget 65dp below the top and 10dp in from the right, the same offsets
        // ChatFloatTool uses for the system overlay.
        layoutParams.rightMargin = AppUtils.dpToPx(10.0F);

        FloatInAppChatView exampleFloatView = new FloatInAppChatView(context);
        exampleFloatView.setLayoutParams(layoutParams);
        frameLayout.addView(exampleFloatView);
        // Show, remove and update look the widget up by this id; it starts hidden.
        exampleFloatView.setId(ViewIds.in_app_chat_View);
        exampleFloatView.setVisibility(View.GONE);
    }

    public static void updateInAppChatTime(BCBaseActivity context, String text) {
        FloatInAppChatView floatInAppChatView = (FloatInAppChatView)context.findViewById(ViewIds.in_app_chat_View);
        if (floatInAppChatView != null) {
            AppLog.infoWithTag("Test", "updateInAppChatTime:" + text);
            floatInAppChatView.setTimeTextView(text);
        }
        else{
            AppLog.infoWithTag("Test", "null---updateInAppChatTime:" + text);
        }
    }
}
