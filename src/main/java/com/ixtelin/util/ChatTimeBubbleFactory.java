/*
 * Builds a chat time separator in code: a full-width, content-high horizontal layout with a
 * centred white 10 sp label on the chat time background. Padding values are raw pixels, not dp.
 */
package com.ixtelin.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.DrawableIds;

/**
 * 聊天时间气泡
 */
public class ChatTimeBubbleFactory {
    public static View createTimeBubble(Context context, String content) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(40, 20, 40, 30);
        // These list-item layout params suit the returned view as a row of an AbsListView.
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvBubble = new TextView(context);
        tvBubble.setBackgroundResource(DrawableIds.message_chat_time_bg);
        tvBubble.setPadding(8, 8, 8, 8);
        tvBubble.setGravity(Gravity.CENTER);
        tvBubble.setText(content);
        tvBubble.setTextColor(Color.parseColor("#ffffff"));
        tvBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        linearLayout.addView(tvBubble);
        return linearLayout;
    }
}
