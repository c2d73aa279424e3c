package lib.image.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.base.BaseApplication;
import com.base.util.image.BitmapLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads thumbnails of local image files (the gallery picker) on a few background threads into a
 * memory cache. With {@link Type#LIFO} the most recently requested file is decoded first, so the
 * cells just scrolled into view fill first. The ImageView's tag holds the path it waits for, so a
 * recycled cell only ever shows its current file.
 */
public class LocalImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static LocalImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ThreadPoolExecutor pool;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private LocalImageLoader(int threadCount, Type type) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        int threads = Math.max(1, threadCount);
        pool = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                type == Type.LIFO ? new LifoQueue() : new LinkedBlockingQueue<Runnable>());
    }

    public static LocalImageLoader getInstance() {
        return getInstance(1, Type.LIFO);
    }

    /**
     * The shared loader; the thread count and order only count on the first call.
     */
    public static synchronized LocalImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new LocalImageLoader(threadCount, type);
        }
        return instance;
    }

    /**
     * Shows the file in the view, decoded at about the view's size (a third of the screen width
     * before the view is laid out).
     */
    public void loadImage(final String path, final ImageView view) {
        if (path == null || view == null) {
            return;
        }
        view.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        final int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels / 3;
        final int height = view.getHeight() > 0 ? view.getHeight() : metrics.widthPixels / 3;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = cache.get(path);
                if (bitmap == null) {
                    bitmap = BitmapLoader.decodeFile(path, width, height);
                    if (bitmap != null) {
                        cache.put(path, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && path.equals(view.getTag())) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        cache.evictAll();
    }

    /**
     * Work queue that hands out the newest task first.
     */
    private static class LifoQueue extends LinkedBlockingDeque<Runnable> {
        @Override
        public boolean offer(Runnable runnable) {
            return offerFirst(runnable);
        }
    }
}
