/*
 * Turns analytics data into JSON with one shared Gson instance. collectDeviceData gathers device,
 * user and build fields into a map, or null when the OS version or stored gender is unavailable.
 * buildPayload wraps such a map with the app id, log version and optional event list, plus a times
 * block built from SessionAgent's static fields and the stored pre-time.
 */
package agent.data;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.config.StorageConfig;
import com.base.util.AppLog;
import com.base.util.TelephonyUtils;
import com.base.text.InputUtils;
import com.google.gson.Gson;
import com.wbtech.ums.objects.PostObjEvent;

import agent.core.SessionAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: JSONObject format data
 */
public class PayloadBuilder {

    private static final Gson gson = new Gson();

    /**
     * Keys whose value is null, such as a null clientData, are left out by Gson's default
     * settings.
     */
    public static String buildPayload(Map clientData, List events, boolean isBackground) {

        Map map = new HashMap();

        map.put("app", StorageConfig.appId);
        map.put("logVersion", "3.0");
        map.put("clientData", clientData);

        // With null events, the "events" key is absent rather than empty.
        if (events != null) {
            map.put("events", events);
        }


        AppLog.debug("isBackground ========getTotalJOSNobj()============== " + isBackground);
        Map times = new HashMap();
        // The first background payload fixes endTime to the current milliseconds and stores it as
        // the pre-time. Later background calls reuse it while it stays non-blank: endTime ""
        // becomes e.g. "1000", and both end_time and pre_time read "1000".
        if (isBackground) {
            if (InputUtils.isBlankText(SessionAgent.endTime)) {
                SessionAgent.endTime = String.valueOf(System.currentTimeMillis());
                AppPreferences.getInstance().setUmsPreTime(SessionAgent.endTime);
            }
            times.put("end_time", SessionAgent.endTime);
        } else {
            // Foreground payloads always send an empty end_time.
            times.put("end_time", "");
        }
        // Read after the possible write above, so on the first background payload it equals the
        // end_time just set.
        times.put("pre_time", AppPreferences.getInstance().getUmsPreTime());
        times.put("mid_time", SessionAgent.midTime);
        map.put("times", times);
        return gson.toJson(map);
    }

    /**
     * 将Object转换为JSON对象
     *
     * @param obj 要创建JSON对象的Object
     * @return
     */
    public static String eventToJson(PostObjEvent obj) {
        // Serializes the event's fields directly with the shared Gson.
        return gson.toJson(obj);
    }

    /**
     * collects the device data, including imei and imsi
     *
     * @param context
     * @return the data, or null if the OS version or the gender is not available
     */
    public static Map collectDeviceData(Context context) {
        //add phoni state
        TelephonyManager phoneMgr = TelephonyUtils.getTelephonyManager(BaseApplication.getInstance());
        // Screen size comes from the given context's window manager; phone data comes from the
        // application instance.
        WindowManager windMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windMgr.getDefaultDisplay().getMetrics(dm);

        Map map = new HashMap();
        map.put("ua", android.os.Build.MODEL); // UA
        map.put("platform", "android"); // 客户端的系统平台。 iphone/android
        // Returns null without READ_PHONE_STATE, because getOsVersion is then null; callers must
        // handle a null map.
        if (InputUtils.isBlankText(DeviceInfo.getOsVersion(context))) {
            return null;
        }
        map.put("os_ver", DeviceInfo.getOsVersion(context)); // 操作系统版本。
        map.put("userid", DeviceInfo.getIdentifier(context)); // 用户的userid

        // A negative stored gender also makes the whole map null.
        if (AppPreferences.getInstance().getTagGender() < 0) {
            return null;
        }
        map.put("sex", AppPreferences.getInstance().getTagGender()); // 用户的性别
        map.put("isRegist", DeviceInfo.getRegistered(context)); // 用户是否注册，false，true
        // Width then height in pixels, e.g. "1080x1920".
        map.put("resolution", String.valueOf(dm.widthPixels) + "x" + String.valueOf(dm.heightPixels)); // 设备的分辨率

        // 联网类型 wifi/gprs
        if (DeviceInfo.isWifiConnected(context)) {
            map.put("net", "wifi");
        } else {
            map.put("net", "gprs");
        }
        // Missing manifest entries come back as "".
        map.put("version", DeviceInfo.getMetaData(context, "version")); // 客户端的版本
        map.put("fid", DeviceInfo.getMetaData(context, "fid"));
        map.put("build_tag", DeviceInfo.getMetaData(context, "build_tag")); // 客户端的编译分支
        map.put("build_version", DeviceInfo.getMetaData(context, "build_version")); // 客户端的版本号
        map.put("svn_code", DeviceInfo.getMetaData(context, "svn_code")); // 客户端的SVN CODE

        // 手机的imei和imsi
        map.put("imei", phoneMgr.getDeviceId() == null ? "" : phoneMgr.getDeviceId());
        // Null identifiers become "", so the keys are always present in the JSON.
        map.put("imsi", phoneMgr.getSubscriberId() == null ? "" : phoneMgr.getSubscriberId());

        // A stored registration time is trimmed; a blank one is sent as "".
        if (!InputUtils.isBlankText(DeviceInfo.getRegTime(context))) {
            map.put("regTime", DeviceInfo.getRegTime(context).trim());
        } else {
            map.put("regTime", "".trim());
        }


        return map;
    }

}
