// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common is served, but its classes fail the JVM's
// verifier: they carry no stack map frames, which only Android's runtime does without). Holds the
// app key, channel and log switch that MobclickAgent's statistics use.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Set-up of the statistics SDK.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    /** Writes the statistics to the Android log as they are recorded. */
    public static synchronized void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static synchronized void init(Context context, String appkey, String channelName, int deviceType,
                                         String pushSecret) {
        if (appkey == null || appkey.trim().length() == 0) {
            Log.e(TAG, "init: an app key is needed; statistics stay off");
            return;
        }
        appKey = appkey;
        channel = channelName;
        if (logEnabled) {
            Log.i(TAG, "init " + context.getPackageName() + " channel " + channelName);
        }
    }

    /** True once init has been given an app key. */
    public static synchronized boolean isInit() {
        return appKey != null;
    }

    public static synchronized boolean isLogEnabled() {
        return logEnabled;
    }

    public static synchronized String getChannel() {
        return channel;
    }
}
