package com.base.util.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * The crop frame drawn over ClipZoomImageView: the area outside the frame is dimmed and the frame
 * gets a white border. The frame keeps the clip width to height ratio and is centred.
 */
public class ClipImageBorderView extends View {

    /** Space in dp between the frame and the left and right edges. */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int horizontalPadding;
    private final int borderWidth;
    private final Rect frame = new Rect();
    private int clipImageWid = 1;
    private int clipImageHgt = 1;

    public ClipImageBorderView(Context context) {
        super(context);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    public void setClipImageWid(int clipImageWid) {
        this.clipImageWid = Math.max(1, clipImageWid);
        invalidate();
    }

    public void setClipImageHgt(int clipImageHgt) {
        this.clipImageHgt = Math.max(1, clipImageHgt);
        invalidate();
    }

    /**
     * The frame in this view's coordinates for its current size (empty before layout).
     */
    public Rect getFrameRect() {
        int width = getWidth();
        int height = getHeight();
        int frameWidth = width - 2 * horizontalPadding;
        int frameHeight = frameWidth * clipImageHgt / clipImageWid;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = frameHeight * clipImageWid / clipImageHgt;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        frame.set(left, top, left + frameWidth, top + frameHeight);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getFrameRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#AA000000"));
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
    }
}
