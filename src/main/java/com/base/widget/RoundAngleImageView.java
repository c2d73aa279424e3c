/*
 * Image view whose four corners are cut to quarter-ellipse curves. draw renders the whole view
 * into an offscreen bitmap and erases each corner region from it with a DST_OUT paint. It then
 * copies the result onto the real canvas, so the corners end up transparent and show whatever lies
 * beneath.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.base.RoundImageViewAttrs;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {

    /**
     * Corner radii in pixels; 13 is only the starting value before initAttributes adjusts it.
     */
    private int roundWidth = 13;
    private int roundHeight = 13;
    private Paint cornerPaint;
    private Paint clearPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray roundImageViewAttrs = context.obtainStyledAttributes(attrs, RoundImageViewAttrs.RoundAngleImageView);
            // With attributes, 13 is passed as a raw pixel default and is not scaled by density.
            roundWidth = roundImageViewAttrs.getDimensionPixelSize(RoundImageViewAttrs.RoundAngleImageView_roundWidth, roundWidth);
            roundHeight = roundImageViewAttrs.getDimensionPixelSize(RoundImageViewAttrs.RoundAngleImageView_roundHeight, roundHeight);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Without attributes, 13 is scaled as density-independent units: at density 2 it
            // becomes 26 px.
            roundWidth = (int) (roundWidth * displayMetrics.density);
            roundHeight = (int) (roundHeight * displayMetrics.density);
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT with an opaque colour removes the destination's alpha wherever a corner path is
        // filled.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint = new Paint();
        // Plain source-over paint used only to copy the finished bitmap onto the real canvas.
        clearPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        RectF mRect = new RectF(0, 0, roundWidth * 2, roundHeight * 2);
        // The arc starts at the oval's top point (roundWidth, 0) and sweeps back to its left point
        // (0, roundHeight), so the closed path is the area between the corner and the curve.
        path.arcTo(mRect, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        RectF mRect = new RectF(0, getHeight() - roundHeight * 2, 0 + roundWidth * 2, getHeight());
        path.arcTo(mRect, 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        RectF mRect = new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight());
        // For a 100 x 60 view with 26 px radii the oval is (48, 8, 100, 60) and the arc runs from
        // (100, 34) to (74, 60).
        path.arcTo(mRect, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        RectF mRect = new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2);
        path.arcTo(mRect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view is drawn
        // directly without rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap);
        // Because this overrides draw rather than onDraw, the background is rendered into the
        // bitmap too and gets rounded corners.
        super.draw(canvas2);// 控件有基类完成了
        // The corners are erased in the offscreen bitmap because DST_OUT on the real canvas would
        // also clear pixels the parent had already drawn there.
        drawTopLeftCorner(canvas2);
        drawTopRightCorner(canvas2);
        drawBottomLeftCorner(canvas2);
        drawBottomRightCorner(canvas2);
        canvas.drawBitmap(bitmap, 0, 0, clearPaint);
        // A software canvas has already copied the pixels, so the bitmap can be recycled; a
        // hardware canvas only records it, so it is left to the garbage collector.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }
}
