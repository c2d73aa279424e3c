/*
 * Lazily creates one process-wide ExoPlayer SimpleCache in the app directory's video folder. It
 * evicts least recently used entries once 512 * 1024 * 1024 = 536870912 bytes are stored.
 */
package com.ixtelin.widget;

import com.base.BaseApplication;
import com.base.file.ApiInitializer;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Caching layer for exoplayer
 */
public class VideoCache {

    /**
     * 缓存
     */
    private static final String CACHE_DIR = ApiInitializer.getAppDir(BaseApplication.getInstance()).getAbsolutePath() + "/video/";

    private static SimpleCache cache;

    /**
     * Synchronized so that concurrent first callers create only one instance.
     */
    public synchronized static SimpleCache getCache() {
        if (cache == null) {
            cache = new SimpleCache(ensureCacheDir(), new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024));
        }
        return cache;
    }

    private static File ensureCacheDir() {
        File dir = new File(CACHE_DIR);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
