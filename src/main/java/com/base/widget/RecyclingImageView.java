package com.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that tells its CountingBitmapDrawable (also inside a LayerDrawable) whether it is
 * being displayed or no longer displayed.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
        // Disable hardware acceleration for bitmap draw
        if (Build.VERSION.SDK_INT > 10) {
            // Software layer on API levels above 10.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT > 10) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    private static void setDrawableRecycling(Drawable drawable, boolean recycling) {
        // updateDisplayCount is called with true when shown and false when replaced, and
        // LayerDrawables are walked recursively so nested CountingBitmapDrawables are counted too.
        if (drawable instanceof CountingBitmapDrawable) {
            ((CountingBitmapDrawable) drawable).updateDisplayCount(recycling);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, buflen = layerDrawable.getNumberOfLayers(); i < buflen; i++) {
                setDrawableRecycling(layerDrawable.getDrawable(i), recycling);
            }
        }
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
        setImageDrawable(null);
        // Setting a null drawable first tells the current drawable it is no longer shown before
        // the view leaves the window.
        super.onDetachedFromWindow();
    }

    /**
     * @see android.widget.ImageView#setImageDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();
        // Call super to set new Drawable
        super.setImageDrawable(drawable);
        // Notify new Drawable that it is being displayed
        setDrawableRecycling(drawable, true);
        // Notify old Drawable so it is no longer being displayed
        setDrawableRecycling(previousDrawable, false);
    }
}
