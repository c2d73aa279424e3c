package com.base.util.image;

import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;

/**
 * The application's Volley image loader: the stock ImageLoader plus the two calls the app makes
 * beyond the stock API, a get with a trailing fill flag and a cancel by request tag.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private final RequestQueue queue;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
        this.queue = queue;
    }

    /**
     * Same as get(requestUrl, listener, maxWidth, maxHeight), with the decoded size chosen by fill:
     * true decodes the bitmap large enough to cover the whole maxWidth x maxHeight box (for
     * avatars and icons shown cropped), false makes it fit inside the box. The two sizes are
     * cached apart.
     */
    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth,
                              int maxHeight, boolean fill) {
        return get(requestUrl, listener, maxWidth, maxHeight,
                fill ? ScaleType.CENTER_CROP : ScaleType.CENTER_INSIDE);
    }

    /**
     * Cancels the requests in this loader's queue that carry the given tag.
     */
    public void cancel(String tag) {
        queue.cancelAll(tag);
    }
}
