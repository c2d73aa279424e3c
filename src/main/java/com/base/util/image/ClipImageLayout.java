/*
 * Builds an image-cropping area. setClipImage loads the photo into a zoomable image view, stacks a
 * border overlay over it at full size, and gives both the same crop width and height. It then
 * hands the border to the image view, and getClipBitmap asks the image view for the cropped
 * bitmap.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;

    private ClipImageBorderView borderView;

    /**
     * Both children are created here but are attached only when setClipImage runs.
     */
    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
    }

    public void setClipImage(int clipImageWid, int clipImageHgt, String photoPath) {

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        zoomImageView.setImageBitmap(BitmapLoader.load(photoPath));
        // Adding order sets drawing order, so the border overlay is drawn above the photo.
        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        zoomImageView.setClipImageWid(clipImageWid);
        borderView.setClipImageWid(clipImageWid);

        zoomImageView.setClipImageHgt(clipImageHgt);
        borderView.setClipImageHgt(clipImageHgt);

        zoomImageView.setBorderView(borderView);
    }

    /**
     * 裁切图片
     *
     * @return 裁切后的图片
     */
    public Bitmap getClipBitmap() {
        return zoomImageView.getClipBitmap();
    }

}
