package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import com.base.BaseApplication;
import com.base.text.InputUtils;

/**
 * 图片加载
 */
public class BitmapLoader2 {

    /** Listener with default and error images decoded from resources, fading in by default. */
    public static ImageLoader.ImageListener showResourceImage(View view, int defaultImageResId, int errorImageResId) {
        return applyResourceImage(view, defaultImageResId, errorImageResId, true);
    }

    /** Listener with default and error images decoded from resources. */
    public static ImageLoader.ImageListener applyResourceImage(View view, int defaultImageResId, int errorImageResId,
                                             boolean immediate) {
        // Both images are decoded again on every call, so each listener holds its own pair of
        // bitmaps.
        Context context = BaseApplication.getInstance();
        return applyBitmaps(view, BitmapFactory.decodeResource(context.getResources(), defaultImageResId),
                BitmapFactory.decodeResource(context.getResources(), errorImageResId), immediate);
    }

    /** Listener with the given default and error images, fading in by default. */
    public static ImageLoader.ImageListener showBitmaps(View view, Bitmap defaultImage, Bitmap errorImage) {
        return applyBitmaps(view, defaultImage, errorImage, true);
    }

    /**
     * Listener with the given default and error images.
     */
    public static ImageLoader.ImageListener applyBitmaps(View view, Bitmap defaultImage, Bitmap errorImage,
                                       boolean immediate) {
        return loadBitmapInto(view, defaultImage, errorImage, immediate, null);
    }

    /**
     * Listener that shows the loaded bitmap in the view and passes it on to loadComplete.
     */
    public static ImageLoader.ImageListener loadBitmapInto(final View view,
                                         final Bitmap defaultImage, final Bitmap errorImage, final boolean immediate,
                                         final Response.Listener<Bitmap> loadComplete) {
        // Return a listener that will update the ImageView once the
        // request completes.
        return new ImageLoader.ImageListener() {

            private void setBitmap(View v, Bitmap bm) {
                // Nothing more to do for an ImageView, just set the
                // bitmap
                if (v instanceof ImageView) {
                    ImageView imageView = (ImageView) v;
                    imageView.setImageBitmap(bm);
                } else {
                    // This BitmapDrawable constructor takes no Resources, so the bitmap is not
                    // scaled for screen density, unlike the drawables built in fadeBitmap.
                    BitmapDrawable mDrawable = new BitmapDrawable(bm);
                    mDrawable.setFilterBitmap(true);
                    v.setBackgroundDrawable(mDrawable);
                }
            }

            private void fadeBitmap(View v, Bitmap bm) {
                TransitionDrawable drawable = null;
                if (v instanceof ImageView) {
                    ImageView imageView = (ImageView) v;
                    try {
                        // TransitionDrawable needs both layers; if building it throws, the bitmap
                        // is set without a fade. drawable stays non-null only on success, so the
                        // transition below starts only then.
                        drawable = new TransitionDrawable(new Drawable[]{imageView.getDrawable(),
                                new BitmapDrawable(v.getResources(), bm)});
                        drawable.setFilterBitmap(true);
                        imageView.setImageDrawable(drawable);
                    } catch (Exception e) {
                        imageView.setImageBitmap(bm);
                    }
                } else {
                    try {
                        // If we have something else, use this crufty old
                        // method.
                        drawable = new TransitionDrawable(new Drawable[]{v.getBackground(),
                                new BitmapDrawable(v.getResources(), bm)});
                        drawable.setFilterBitmap(true);
                        v.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        v.setBackgroundDrawable(new BitmapDrawable(v.getResources(), bm));
                    }
                }
                if (drawable != null) {
                    // Set a crossfade of 500ms.
                    drawable.startTransition(500);
                }
            }

            /**
             * The request failed - set the error image in this
             * case.
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no error image a failed request leaves the view unchanged.
                if (errorImage != null) {
                    setBitmap(view, errorImage);
                }
            }

            /**
             * The request returned a response - display the bitmap.
             */
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A null bitmap counts as "no image": the listener hands nothing to loadComplete
                // and shows defaultImage if one was given, otherwise leaves the view as it is.
                Bitmap bm = response.getBitmap();
                if (bm != null) {
                    if (loadComplete != null) {
                        loadComplete.onResponse(bm);
                    }
                    // Go ahead and set the new bitmap into the ImageView.
                    String viewTag = (String) view.getTag();
                    if (!InputUtils.isBlankText(viewTag)) {
                        if (objectsEqual(viewTag, response.getRequestUrl())) {
                            // Fade only when the response came late and the caller asked for
                            // fading; an immediate response is set directly so nothing animates
                            // from an empty view.
                            if (!isImmediate && immediate) {
                                fadeBitmap(view, bm);
                            } else {
                                setBitmap(view, bm);
                            }
                        }
                    } else if (!isImmediate && immediate) {
                        fadeBitmap(view, bm);
                    } else {
                        setBitmap(view, bm);
                    }
                } else if (defaultImage != null) {
                    // 如果没有相关的图片则显示默认图片
                    setBitmap(view, defaultImage);
                }
            }
        };
    }

    /**
     * Listener without default or error images.
     */
    public static ImageLoader.ImageListener resetView(View view) {
        // Shows the bitmap when it arrives but does nothing on failure or on an empty result.
        return applyBitmaps(view, null, null, true);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a == null ? b == null : a.equals(b));
    }
}
