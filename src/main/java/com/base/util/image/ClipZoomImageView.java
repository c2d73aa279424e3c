/*
 * Holds the picture's placement in one Matrix, which every gesture edits and getClipBitmap later
 * replays. placeImage sets that matrix from scratch whenever the placed flag has been cleared by a
 * new picture, border view, clip size or layout change. Touch events go both to a
 * ScaleGestureDetector, which calls onScale, and to a drag handler. After each edit,
 * keepFrameCovered pulls the picture back over the frame before the matrix is applied. The frame
 * comes from the border view once it is laid out, otherwise from this whole view.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the crop frame: it can be dragged and pinched, never smaller than the frame,
 * and getClipBitmap renders the part inside the frame at the clip size.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE_FACTOR = 4.0f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private ClipImageBorderView borderView;
    private int clipImageWid = 1;
    private int clipImageHgt = 1;
    /** Smallest scale: the picture just covers the frame. */
    private float minScale = 1.0f;
    /**
     * While false, the next onLayout re-centres the picture; the clip size setters clear it
     * without requesting a layout, so their effect waits for the next layout pass.
     */
    private boolean placed;
    private float lastX;
    private float lastY;
    /**
     * Zero means no gesture is under way, so the next event re-anchors the drag point.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setBorderView(ClipImageBorderView borderView) {
        this.borderView = borderView;
        placed = false;
        requestLayout();
    }

    public void setClipImageWid(int clipImageWid) {
        this.clipImageWid = Math.max(1, clipImageWid);
        placed = false;
    }

    public void setClipImageHgt(int clipImageHgt) {
        this.clipImageHgt = Math.max(1, clipImageHgt);
        placed = false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        placed = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            placed = false;
        }
        placeImage();
    }

    private Rect frameRect() {
        if (borderView != null && borderView.getWidth() > 0) {
            return borderView.getFrameRect();
        }
        // Until the border view has a width, the whole view stands in as the frame.
        return new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * Centres the picture on the frame at the smallest scale that covers it.
     */
    private void placeImage() {
        Drawable drawable = getDrawable();
        if (placed || drawable == null || getWidth() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        Rect frame = frameRect();
        // The larger ratio makes both sides cover the frame: a 600x600 frame and a 1200x800
        // picture give max(0.5, 0.75) = 0.75, so the picture shows at 900x600; 0.5 would leave it
        // 400 high.
        minScale = Math.max(frame.width() / (float) dw, frame.height() / (float) dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // With that example and the frame at 0,0, the shift is 300 - 450 = -150 on x and 300 - 300
        // = 0 on y, which centres the scaled picture.
        matrix.postTranslate(frame.centerX() - dw * minScale / 2f, frame.centerY() - dh * minScale / 2f);
        setImageMatrix(matrix);
        placed = true;
    }

    private float currentScale() {
        matrix.getValues(values);
        // Reading only MSCALE_X works because the matrix only ever gets uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private RectF imageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Moves the picture back so that it still covers the whole frame.
     */
    private void keepFrameCovered() {
        RectF rect = imageRect();
        Rect frame = frameRect();
        float dx = 0;
        float dy = 0;
        // Scales never go below minScale, so the picture is at least frame-sized and at most one
        // edge per axis can show a gap.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // Clamps the new scale to between minScale and four times minScale; with minScale 0.75,
        // scale 2.8 and a pinch factor of 1.2, the target of 3.36 becomes 3.0 and the applied
        // factor becomes 3.0 / 2.8, about 1.07.
        float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, scale * factor));
        factor = target / scale;
        // Scaling about the focus point keeps the spot between the fingers in place.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the drag below still runs during a pinch and
        // follows the fingers' average position.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // A change in the number of fingers restarts the drag from the new centre.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the next touch re-anchor instead of jumping by the
                // distance from the previous gesture's last point.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The part of the picture inside the frame, scaled to the clip width and height; null without
     * a picture.
     */
    public Bitmap getClipBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        Rect frame = frameRect();
        if (frame.width() <= 0 || frame.height() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(clipImageWid, clipImageHgt, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Any part of the frame the drawable does not paint stays black.
        canvas.drawColor(Color.BLACK);
        // Canvas steps apply in reverse when drawing, so the picture matrix places the drawable as
        // shown on screen, the translation moves the frame's corner to the origin, and this scale
        // stretches the frame to the clip size (600 wide to 640 is 1.0667).
        canvas.scale(clipImageWid / (float) frame.width(), clipImageHgt / (float) frame.height());
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
