/*
 * Draws the text together with its left or right compound drawable as one horizontally centred
 * block, by shifting the canvas in onDraw before the normal text drawing runs. When a left
 * drawable is set it takes precedence and any right one is ignored; with neither, the text alone
 * is centred.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字、图标整体居中(DrawableLeft、DrawableRight，不要同时使用)
 */
public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts by half the free width: a 300 px view with 100 px text, a 24 px icon and
                // 8 px padding gives a 132 px body and an 84 px shift.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else {
                Drawable drawableRight = drawables[2];
                if (drawableRight != null) {
                    float textWidth = getPaint().measureText(getText().toString());
                    int drawablePadding = getCompoundDrawablePadding();
                    int drawableWidth = drawableRight.getIntrinsicWidth();
                    float bodyWidth = textWidth + drawableWidth + drawablePadding;
                    // The right padding narrows the text area to the body width so the right
                    // drawable sits next to the text instead of at the far edge; with the numbers
                    // above it is 168 px.
                    setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                    canvas.translate((getWidth() - bodyWidth) / 2, 0);
                } else {
                    float textWidth = getPaint().measureText(getText().toString());
                    setPadding(0, 0, (int) (getWidth() - textWidth), 0);
                    canvas.translate((getWidth() - textWidth) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}
