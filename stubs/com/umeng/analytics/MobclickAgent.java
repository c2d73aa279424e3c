// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common is served, but its classes fail the
// JVM's verifier: they carry no stack map frames, which only Android's runtime does without).
// Records events and page sessions once UMConfigure.init has run, and writes them to the Android log
// when UMConfigure's log is on; nothing is sent (Umeng's servers are not reachable from here).
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Statistics of events and of the time each screen is shown.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** When each resumed screen was resumed. */
    private static final Map<Context, Long> resumedAt = new WeakHashMap<Context, Long>();

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (!UMConfigure.isInit() || eventId == null) {
            return;
        }
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "event " + eventId + (attributes != null ? " " + attributes : "")
                    + " channel " + UMConfigure.getChannel());
        }
    }

    public static void onResume(Context context) {
        synchronized (resumedAt) {
            resumedAt.put(context, SystemClock.elapsedRealtime());
        }
    }

    /** Ends the session of the screen resumed last as context; its time shown is recorded. */
    public static void onPause(Context context) {
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(context);
        }
        if (start == null || !UMConfigure.isInit()) {
            return;
        }
        if (UMConfigure.isLogEnabled()) {
            Log.i(TAG, "page " + context.getClass().getSimpleName() + " shown "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
