/*
 * LRU bitmap cache for Volley's ImageLoader that weighs entries in kilobytes, so the constructor's
 * maxSize is a kilobyte budget; defaultCacheSize supplies one eighth of the maximum heap in
 * kilobytes for that budget.
 */
package com.base.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {


    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        put(key, value);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so 4000 * 1000 / 1024 = 3906
        // KB; bitmaps under 1 KB weigh 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public static int defaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }

}
