/*
 * A TextView drawn rotated by degrees around the view centre and measured as a square. The angle
 * is set by the degree attribute or by setmDegrees. Rotation happens inside a save and restore
 * pair, so the canvas transform does not leak to later drawing.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixtelin.StyleableRes;

public class LeanTextView extends AppCompatTextView {
    private int degrees;

    public LeanTextView(Context context) {
        super(context, null);
    }

    public int getmDegrees() {
        return this.degrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shifts the canvas by the compound left padding and the extended top padding, then
        // rotates it around the view's centre.
        canvas.translate(this.getCompoundPaddingLeft(), this.getExtendedPaddingTop());
        canvas.rotate(degrees, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides use the measured width, so the height follows the width whatever the text
        // needs.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setmDegrees(int mDegrees) {
        this.degrees = mDegrees;
        invalidate();
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.LeanTextView);
        // Read as a dimension, so the stored value is converted to pixels before being used as the
        // angle.
        this.degrees = a.getDimensionPixelSize(StyleableRes.LeanTextView_degree, 0);
        a.recycle();
    }

}
