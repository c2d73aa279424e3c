/*
 * Masks a BitmapDrawable to a rounded rectangle (shape 1) or an oval (shape 2). When onDraw sees a
 * bitmap other than the last shaped one, it builds a masked copy in clipBitmap, installs it and
 * skips drawing. On the next draw that copy matches shapedBitmap and is drawn normally. Corner
 * radii are given in view pixels and scaled to source pixels.
 */
package com.ixtelin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaleAskShapeImageView extends AppCompatImageView {
    private int viewWidth;
    private int viewHeight;
    private Bitmap shapedBitmap = null;
    private BitmapDrawable sourceDrawable = null;
    private int shape = 1; // 1 表示圆角矩形 2 表示椭圆
    private int radiusX = 10;
    private int radiusY = 10;
    /**
     * SRC_IN keeps source pixels only where the mask already drawn is opaque.
     */
    private PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaleAskShapeImageView(Context context) {
        super(context);
    }

    public MaleAskShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaleAskShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Bitmap clipBitmap(int viewWidth, int viewHeight, Bitmap source, int shape) {
        int sourceWidth = source.getWidth();
        int sourceHeigth = source.getHeight();

        Bitmap _bitmap = Bitmap.createBitmap(sourceWidth, sourceHeigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(_bitmap);
        Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _paint.setColor(Color.parseColor("#ffffffff"));

        // Example: a 200×200 source in a 100×100 view gives ratios of 2, so a radius of 10 becomes
        // 20 bitmap pixels and still looks like 10 at view size.
        float wRatio = sourceWidth * 1f / (viewWidth * 1f);// 源图宽度与view宽度的比例
        float hRatio = sourceHeigth * 1f / (viewHeight * 1f);// 源图高度与view高度的比例

        canvas.setDrawFilter(this.drawFilter);
        switch (shape) {
            case 1:
                canvas.drawRoundRect(new RectF(0, 0, sourceWidth, sourceHeigth),
                        radiusX * wRatio, radiusY * hRatio, _paint);
                break;
            case 2:
                canvas.drawOval(new RectF(0, 0, sourceWidth, sourceHeigth), _paint);
                break;
            // Other shape values draw no mask, so SRC_IN leaves the result fully transparent.
            default:
                break;
        }

        _paint.setXfermode(this.xferMode);
        canvas.drawBitmap(source, null, new RectF(0, 0, sourceWidth, sourceHeigth), _paint);

        _paint.setXfermode(null);
        return _bitmap;
    }

    public int getRadiusX() {
        // Radii are reported only for the rounded-rectangle shape; otherwise 0.
        if (shape == 1) {
            return radiusX;
        }
        return 0;
    }

    public int getRadiusY() {
        if (shape == 1) {
            return radiusY;
        }
        return 0;
    }

    public int getShape() {
        return this.shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable && getDrawable() != null
                && !(sourceDrawable = (BitmapDrawable) getDrawable()).getBitmap().equals(this.shapedBitmap)) {
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
            this.shapedBitmap = clipBitmap(this.viewWidth, this.viewHeight, sourceDrawable.getBitmap(), this.shape);
            // Installing the copy triggers another draw, which reaches super.onDraw because its
            // bitmap now equals shapedBitmap.
            setImageDrawable(new BitmapDrawable(this.shapedBitmap));
            return;
        }
        super.onDraw(canvas);
    }

    public void setShape(int shape) {
        // Takes effect only when a new bitmap is shaped; no redraw is requested here.
        this.shape = shape;
    }
}
