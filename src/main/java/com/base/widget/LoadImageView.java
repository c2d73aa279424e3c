/*
 * Image view that draws a loading icon over its normal content at the top-left corner and, while
 * spinning, turns it a further 8 degrees on every frame around the icon's centre. The icon is
 * decoded lazily in onDraw and recycled in destroyDrawingCache. Because prepareLoadingBitmap
 * checks isRecycled, it is decoded again on the next draw.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.base.DrawableIds;

/**
 * 自定义加载用View,这里用Bitmap来模拟旋转动画
 */
public class LoadImageView extends ImageView {

    private boolean spinning = true;// 是否开始旋转
    private float rotation = 0;// 当前旋转的角度

    private Paint paint;// 画笔
    private Bitmap loadingBitmap = null;// 加载图片
    private Matrix rotateMatrix = new Matrix();// 用于旋转的Matrix
    /**
     * Clears no flags and turns on anti-aliasing and bitmap filtering on the canvas so the rotated
     * icon's edges are smoothed.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,// 清除标记
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 设置标记为：抗锯齿、位图过滤

    /** 准备加载图片 */
    private void prepareLoadingBitmap() {
        // 初始化数据
        if (null == loadingBitmap || loadingBitmap.isRecycled()) {
            // The paint is only created here, together with the bitmap, so onDraw must call this
            // before using either of them.
            loadingBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.custom_loading_icon);// 加载图片
            paint = new Paint();// 实例化画笔
            paint.setAntiAlias(true);// 抗锯齿
        }
    }

    /**
     * 释放加载图片
     */
    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        if (null != loadingBitmap && !loadingBitmap.isRecycled()) {
            loadingBitmap.recycle();
        }
    }

    public LoadImageView(Context context) {
        super(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepareLoadingBitmap();
        canvas.setDrawFilter(drawFilter);
        if (spinning) {// 如果开始旋转
            // The speed depends on the frame rate because the invalidate below requests another
            // frame each time: at 60 frames a second the icon turns 480 degrees a second, one full
            // turn every 45 frames.
            rotation += 8;
            rotateMatrix.setRotate(rotation, loadingBitmap.getWidth() / 2,
                    loadingBitmap.getHeight() / 2);
            canvas.drawBitmap(loadingBitmap, rotateMatrix, paint);
            // 重新强制绘制
            invalidate();
        } else {
            rotation = 0;// 不旋转以后初始化旋转度
            canvas.drawBitmap(loadingBitmap, 0, 0, paint);// 绘制Bitmap
        }
    }
}
