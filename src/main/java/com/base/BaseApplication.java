/*
 * Base Application that the concrete app extends, supplying server addresses, keys, token, channel
 * and platform info through its abstract methods. onCreate publishes the object as a static
 * instance, initialises screen adaptation, the API layer and the crash handler, and records the
 * screen size and density, partly in AppPreferences. Three image loaders are created on demand and
 * share one Volley request queue, each backed by its own bitmap cache. executeRequest attaches the
 * platform info to a multipart request before building its entity.
 */
package com.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.base.util.image.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.base.util.AppLog;
import com.base.crash.CrashHandler;
import com.base.file.ApiInitializer;
import com.base.http.MultipartRequest;
import com.base.util.image.BitmapCache;
import com.base.util.image.FlexibleBitmapCache;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class BaseApplication extends Application {

    /**
     * Set by onCreate through setInstance before any other startup step; both AppPreferences and
     * the request queue creation read it, so they depend on onCreate having run.
     */
    private static BaseApplication instance = null;

    public static Object sharedLock;

    /**
     * Holds -1 until onCreate copies the values from the display metrics; within this class only
     * the debug log reads them.
     */
    private int densityDpi = -1;

    private float density = -1;

    /**
     * Each of the three loaders is paired with its own cache: primaryLoader with diskCache,
     * secondaryLoader with primaryCache, and tertiaryLoader with secondaryCache. All three share
     * the one queue held in helper.
     */
    private ImageLoader primaryLoader;

    private ImageLoader secondaryLoader;

    private BitmapCache diskCache;

    private FlexibleBitmapCache primaryCache;

    private FlexibleBitmapCache secondaryCache;

    private RequestQueue helper;

    private ImageLoader tertiaryLoader;

    /**
     * Starts at 0 and changes only through setMode.
     */
    private int mode = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setInstance(BaseApplication instance) {
        BaseApplication.instance = instance;
    }

    public abstract String getServerUrl();

    public abstract String getAppKey();

    public abstract boolean isDebug();

    public abstract String buildSignedUrl(boolean isNewInterface, String request);

    public abstract int getAppVersionCode();

    public abstract String getChannel();

    public abstract String getApiBaseUrl();

    public abstract String getToken();

    public abstract void onSessionExpired();

    public abstract JSONObject getPlatformInfo();

    public abstract String getBaseUrl();

    /**
     * Each init method creates only the parts that are still null, so repeated calls are cheap,
     * and the queue made by whichever runs first is reused by the others.
     */
    private void initPrimaryLoader() {
        // The queue is built from the static instance, so this must run after onCreate has called
        // setInstance.
        if (helper == null)
            helper = Volley.newRequestQueue(instance);
        if (diskCache == null)
            diskCache = new BitmapCache(BitmapCache.defaultCacheSize());

        if (primaryLoader == null)
            primaryLoader = new ImageLoader(helper, diskCache);
    }

    private void initSecondaryLoader() {
        if (helper == null)
            helper = Volley.newRequestQueue(instance);
        // The two flexible caches differ only in the extra true argument passed here.
        if (primaryCache == null)
            primaryCache = new FlexibleBitmapCache(
                    FlexibleBitmapCache.defaultCacheSize(), true);
        if (secondaryLoader == null)
            secondaryLoader = new ImageLoader(helper, primaryCache);
    }

    private void initTertiaryLoader() {
        if (helper == null)
            helper = Volley.newRequestQueue(instance);
        if (secondaryCache == null)
            secondaryCache = new FlexibleBitmapCache(
                    FlexibleBitmapCache.defaultCacheSize());
        if (tertiaryLoader == null)
            tertiaryLoader = new ImageLoader(helper, secondaryCache);
    }

    /**
     * 通过反射调用getRealMetrics获取屏幕真实尺寸，失败时返回null
     */
    public Point getRealScreenSize(Context context, DisplayMetrics metrics) {
        Point p = null;
        try {
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings({ "unchecked" })
            Method method = c.getMethod("getRealMetrics",
                    new Class[] { DisplayMetrics.class });
            // getRealMetrics writes into the metrics argument, so on success the caller's
            // DisplayMetrics object also holds the real size, not only the returned Point.
            method.invoke(display, metrics);
            p = new Point();
            p.x = metrics.widthPixels;
            p.y = metrics.heightPixels;
        } catch (Exception e) {
            p = null;
        }
        return p;
    }

    /**
     * Empties only the two flexible caches; diskCache, used by the primary loader, is cleared by
     * clearCache instead.
     */
    public void clearImageCaches() {
        if (secondaryCache != null) {
            secondaryCache.evictAll();
        }

        if (primaryCache != null) {
            primaryCache.evictAll();
        }
    }

    /**
     * Synchronized on the application object, so concurrent callers build entities one at a time.
     * A null request returns null without calling getPlatformInfo.
     */
    public synchronized HttpEntity executeRequest(MultipartRequest request,
                                                  boolean unthreaded) {
        HttpEntity result = null;

        if (request != null) {
            JSONObject platformInfo = getPlatformInfo();
            if (platformInfo != null)
                try {
                    // The platform info is sent URL-encoded as UTF-8; if encoding throws, the raw
                    // JSON text is added instead, so the field is still sent.
                    request.add("platformInfo",
                            URLEncoder.encode(platformInfo.toString(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    request.add("platformInfo", platformInfo.toString());
                }

            result = request.buildEntity(unthreaded);
        }
        return result;
    }

    /**
     * 获取图片缓存loader
     */
    public ImageLoader getTertiaryLoader() {
        initTertiaryLoader();
        return tertiaryLoader;
    }

    /**
     * 获取一级图片缓存loader
     */
    public ImageLoader getPrimaryLoader() {
        initPrimaryLoader();
        return primaryLoader;
    }

    /**
     * Goes through initTertiaryLoader, so asking for the queue also creates the tertiary cache and
     * loader.
     */
    public RequestQueue getHelper() {
        initTertiaryLoader();
        return helper;
    }

    public int getMode() {
        return mode;
    }

    public ImageLoader getSecondaryLoader() {
        initSecondaryLoader();
        return secondaryLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Must come first, because AppPreferences.getContext, used a few lines below, reads
            // the instance set here.
            BaseApplication.setInstance(this);
            ScreenAdapterTools.init(this);
            ApiInitializer.init(this);
            AppPreferences preferences = AppPreferences.getInstance();
            DisplayMetrics dp = getApplicationContext().getResources()
                    .getDisplayMetrics();
            // Passing dp lets getRealScreenSize overwrite its fields with the real metrics, so the
            // density values read below come from that same object.
            Point physicalSize = getRealScreenSize(this, dp);
            // When the real size is known, it overwrites the stored values on every launch, with
            // no width/height swap.
            if (physicalSize != null) {
                preferences.setScreenWidth(physicalSize.x);
                preferences.setScreenHeight(physicalSize.y);
            } else {
                // In this fallback, width and height hold the values read before any write. On
                // first launch both are -1, nothing swaps, and dp's size is stored as it is.
                // Example: a first launch in landscape stores 1920 by 1080; the next launch reads
                // width 1920 > height 1080 and stores width 1080 and height 1920.
                int width = preferences.getScreenWidth();
                if (width == -1) {
                    preferences.setScreenWidth(dp.widthPixels);
                }
                int height = preferences.getScreenHeight();
                if (height == -1) {
                    preferences.setScreenHeight(dp.heightPixels);
                }
                if (width > height) {
                    preferences.setScreenWidth(height);
                    preferences.setScreenHeight(width);
                }
            }
            setDensity(dp.density);
            setDensityDpi(dp.densityDpi);
            if (AppLog.enabled) {
                AppLog.infoWithTag("Test",
                        "屏幕分辨率为:" + preferences.getScreenHeight() + "*"
                                + preferences.getScreenWidth());
                AppLog.infoWithTag("Test", "当前密度为：" + densityDpi + " = "
                        + density);
            }
            // Installed last; any exception earlier in this block jumps to the catch, so the crash
            // handler and any remaining steps are not run.
            CrashHandler.getInstance().init(this.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }


    public void setDensity(float density) {
        this.density = density;
    }


    /**
     * Evicts only diskCache; clearImageCaches must also be called to empty all three image caches.
     */
    public void clearCache() {
        if (diskCache != null)
            diskCache.evictAll();
    }
}
