/*
 * LRU bitmap cache for Volley's ImageLoader whose size unit is chosen at construction: kilobytes
 * by default, bytes when inBytes is true. maxSize must use the same unit as sizeOf.
 */
package com.base.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class FlexibleBitmapCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    private boolean inBytes = false;


    public FlexibleBitmapCache(int maxSize) {
        super(maxSize);
    }


    public FlexibleBitmapCache(int maxSize, boolean inBytes) {
        super(maxSize);
        this.inBytes = inBytes;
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
        return getBitmapSize(value);
    }

    public final int getBitmapSize(Bitmap bitmap) {
        if (inBytes) {
            // Example: a 1000x1000 ARGB_8888 bitmap counts as 4,000,000 here, but as 3906 in
            // kilobyte mode.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }


    /**
     * Returns one eighth of the maximum heap in kilobytes, which matches the default kilobyte
     * unit; a byte-mode cache needs a byte budget instead.
     */
    public static int defaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }
}
