/*
 * Tracks page views and foreground/background transitions and sends analytics events through one
 * worker thread. A static initializer creates the HandlerThread and Handler; postEvent queues each
 * event there, and the queued task stamps it with the current and previous timestamps before
 * handing it to EventSender. The inBackground flag links trackPage and trackLeave. trackPage
 * clears it to start a new visit, which resets startTime and midTime and sends "come". trackLeave
 * sets it again and sends a synchronous "leave". The save methods, markActivated and isActivated
 * share one SharedPreferences file named after the package, and DeviceInfo reads the same file
 * back.
 */
package agent.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.fragment.app.Fragment;

import com.base.BaseApplication;
import com.base.util.AppLog;
import com.base.http.HttpCallback;
import com.base.util.http.HttpExecutor;
import com.base.text.InputUtils;
import com.wbtech.ums.objects.PostObjEvent;

import agent.data.DeviceInfo;
import ums.agent.core.sender.EventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 会话管理 。 处理page　track开始与结束 发送事件事件
 */
public class SessionAgent {

    /**
     * trackPage shifts the old currentPage into previousPage before overwriting it, so
     * previousPage always holds the page tracked just before.
     */
    public static String currentPage = "";
    public static String previousPage = "";
    /**
     * Set in epoch milliseconds when trackPage starts a new visit; DeviceInfo.getCacheDirectory
     * appends it to the cache path.
     */
    public static String startTime = "";
    /**
     * Starts true, so the first trackPage in a process is treated as arriving from the background
     * and sends "come".
     */
    private static boolean inBackground = true;

    /**
     * Every event is posted to this handler, so events run one at a time on the worker thread in
     * the order they were posted.
     */
    private static Handler handler;
    /**
     * Only the posted task writes currentTime and previousTime, on the worker thread, so each
     * event carries its own timestamp and the timestamp of the event before it.
     */
    public static String currentTime = "";
    public static String previousTime = "";
    /**
     * Formatted timestamp taken at the start of a visit; PayloadBuilder sends it as mid_time.
     */
    public static String midTime = "";

    /**
     * Filled by PayloadBuilder on the first background payload while blank; this class never
     * resets it.
     */
    public static String endTime = "";
    /**
     * Passed to every PostObjEvent; nothing in this class changes it.
     */
    public static int eventSequence = 0;

    static {
        // creates the worker thread that events are posted to
        new SessionAgent();
    }

    /**
     * Runs only from the static initializer, which makes the handler ready before any static
     * method can post to it.
     */
    private SessionAgent() {
        HandlerThread ht = new HandlerThread("UmsAgent");
        ht.start();
        SessionAgent.handler = new Handler(ht.getLooper());
    }

    /**
     * shrd to store Reg time
     *
     * @param ctx
     * @param time
     * @return the stored value
     */
    public static String saveRegTime(Context ctx, String time) {

        // Every preference method uses the file name prefix plus the package name, so each app on
        // the device gets its own settings file.
        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences("ums_agent_online_setting_" +
                pkgName, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the getString that follows reads back the value just
        // stored.
        shrd.edit().putString("regTime", time).commit();

        return shrd.getString("regTime", "");
    }

    /**
     * stores the gender in the shared preferences
     *
     * @param ctx
     * @param gender
     * @return the stored value
     */
    public static String saveSex(Context ctx, String gender) {

        String pkgName = ctx.getPackageName();

        SharedPreferences shrd = ctx.getSharedPreferences(
                "ums_agent_online_setting_" + pkgName,
                Context.MODE_PRIVATE);
        shrd.edit().putString("sex", gender).commit();

        return shrd.getString("sex", "");
    }

    /**
     * stores the user id in the shared preferences
     *
     * @param ctx
     * @param uid
     * @return the stored value
     */
    public static String saveIdentifier(Context ctx, String uid) {

        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences("ums_agent_online_setting_" + pkgName, Context.MODE_PRIVATE);

        shrd.edit().putString("identifier", uid).commit();
        return shrd.getString("identifier", "");
    }


    /**
     * marks the client as activated
     *
     * @param ctx
     */
    public static void markActivated(Context ctx) {
        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences(
                "ums_agent_online_setting_" + pkgName,
                Context.MODE_PRIVATE);
        // isActivated compares against this exact "yes" string.
        shrd.edit().putString("activation", "yes").commit();
    }

    /**
     * 发送自定义事件
     */

    public static void sendSimpleEvent(Context context, String tag) {
        // Custom events use tag "a"; page and leave events from trackPage and trackLeave use "v".
        postEvent(context, "a", tag, null, false);
    }

    /**
     * Set before the activation request and reset by neither callback, so at most one request is
     * sent per process run.
     */
    private static boolean activationInProgress = false;

    /**
     * try to activate the app
     *
     * @param ctx
     * @param identifier
     */
    public static void activateClient(final Context ctx,
                                      final String identifier) {

        // isActivated defaults to "" rather than null, so the equals call needs no null check.
        String activation = isActivated(ctx);
        if (activation.equals("yes")) return;

        //在此以及请求上传appkey
        String appkey = BaseApplication.getInstance().getAppKey();
        // Without an app key, no request is made and the flag stays false, so a later call can
        // still try.
        if (InputUtils.isBlankText(appkey))
            return;


        if (activationInProgress)
            return;

        BaseApplication.getInstance().onSessionExpired();

        activationInProgress = true;
        // Only onSuccess acts; it stores the activation marker so later calls return at the first
        // check.
        HttpExecutor.send(appkey, null, null, new HttpCallback() {

            @Override
            public void onSuccess(String url, Object result) {

                markActivated(ctx);

                if (AppLog.enabled) {
                    AppLog.debug("客户端激活成功：" + result);
                }
            }

            @Override
            public void onResponeStart(String url) {
            }

            @Override
            public void onFailure(String url, Throwable error, int statusCode,
                                  String content) {
            }

            @Override
            public void onLoading(String url, long bytesWritten, long totalSize) {
            }
        }, null);
    }

    /**
     * judge whether the app is activated or not
     *
     * @param ctx
     * @return "yes" if activated
     */
    public static String isActivated(Context ctx) {

        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences(
                "ums_agent_online_setting_" + pkgName,
                Context.MODE_PRIVATE);

        return shrd.getString("activation", "");
    }


    /**
     * Compares the package of the top activity in the most recent task with this app's package. It
     * returns false when the service is missing or the task list is empty.
     */
    private static boolean isAppInBackground(Context ctx) {

        boolean back = false;
        ActivityManager am = ((ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName cname = tasks.get(0).topActivity;
                if (!cname.getPackageName().equals(ctx.getPackageName()))
                    back = true;
            }
        }

        return back;
    }

    /**
     * The event is built inside the task, so its timestamp is taken when the worker runs it, in
     * posting order. The sync flag is passed unchanged to EventSender.
     */
    private static void postEvent(final Context ctx, final String tag, final String name, final List<String> label, final boolean sync) {
        Runnable eventTask = new Runnable() {

            @Override
            public void run() {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread("UmsAgent");
                    ht.start();
                    handler = new Handler(ht.getLooper());
                }
                // The previous event's time must be saved before currentTime is overwritten.
                previousTime = currentTime;
                currentTime = DeviceInfo.getCurrentTimestamp();
                PostObjEvent evObj = new PostObjEvent(tag, name, label, eventSequence, currentTime, previousTime);
                EventSender.send(handler, ctx, evObj, sync);
            }
        };
        // Returns at once; the event is sent later on the worker thread.
        handler.post(eventTask);
    }

    /**
     * records a page view of the activity or fragment
     *
     * @param ctx the current activity
     */
    public static void trackPage(Context ctx, Fragment fragment) {

        String activity;

        if (null != fragment) {
            // A fragment keeps the part after the last dot, e.g. "com.app.ui.HomeFragment" becomes
            // "HomeFragment". With no dot, lastIndexOf gives -1 and the whole name is kept. A
            // blank name becomes null, giving "activity_null".
            activity = fragment.getClass().getName();

            if (!InputUtils.isBlankText(activity)) {
                activity = activity.substring(activity.lastIndexOf(".") + 1,
                        activity.length());
            } else {
                activity = null;
            }
        } else {
            // Without a fragment, the context's simple class name is used, so ctx is expected to
            // be the activity.
            activity = ctx.getClass().getSimpleName();
        }

        previousPage = currentPage;
        // Fragments and activities both get the "activity_" prefix.
        currentPage = "activity_" + activity;

        if (AppLog.enabled) {
            AppLog.trace("currentPage ========>>>>>> " + currentPage);
        }

        // "onCreate_come" is sent for a page change inside a visit; "come" marks the first page
        // after returning from the background.
        String onLaunch = "onCreate_come";
        // Checks the flag and clears it in one call, so only the first page of a visit resets
        // startTime and midTime.
        if (consumeBackgroundFlag()) {
            startTime = Long.toString(System.currentTimeMillis());
            midTime = DeviceInfo.getCurrentTimestamp();
            onLaunch = "come";
        }

        postEvent(ctx, "v", onLaunch, null, false);
    }


    /**
     * user exit the app or use other app
     *
     * @param ctx
     * @param forceFlush if true, the leave event is always sent
     */
    private static void trackLeave(Context ctx, boolean forceFlush) {

        // A null context returns without touching the background flag.
        if (ctx == null) return;

        // A forced flush always sends. Otherwise it sends only while the app is marked foreground
        // and another package owns the top task. Setting the flag stops duplicate leave events and
        // makes the next trackPage start a new visit.
        if (forceFlush || (!inBackground && isAppInBackground(ctx))) {

            inBackground = true;

            // Unlike the other events, the leave event is sent with sync set to true.
            postEvent(ctx, "v", "leave", null, true);
        }
    }

    public static void sendEvent(Context ctx, String eventName) {
        sendSimpleEvent(ctx, eventName);
    }

    public static void sendTypedEvent(Context ctx, String tag, String label) {

        // The single label is wrapped in a one-element list, the shape PostObjEvent takes for
        // labels.
        List<String> dataVal = new ArrayList<String>();
        dataVal.add(label);
        postEvent(ctx, "a", tag, dataVal, false);

    }

    public static void sendTaggedEvent(Context ctx, String tag, String label) {
        sendTypedEvent(ctx, tag, label);
    }

    /**
     * sends the leave event if the app has moved to the background
     *
     * @param ctx
     */
    public static void checkBackground(Context ctx) {
        trackLeave(ctx, false);
    }

    public static void endSession(Context ctx) {
        trackLeave(ctx, true);
    }

    public static String saveRegistered(Context ctx, String isRegist) {

        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences(
                "ums_agent_online_setting_" + pkgName,
                Context.MODE_PRIVATE);
        shrd.edit().putString("isRegist", isRegist).commit();

        // Defaults to "false", matching DeviceInfo.getRegistered.
        return shrd.getString("isRegist", "false");
    }

    /**
     * 返回是否在Background，如果是返回true，并把标志改为false。
     * 下次再调用此函数，返回false（除非用户切回到后台）
     */
    private static boolean consumeBackgroundFlag() {

        // With the flag true, it returns true once and resets the flag; later calls return false
        // until trackLeave sets it again.
        if (inBackground) {
            inBackground = false;
            return true;
        }
        return false;
    }

}
