/*
 * Static helpers that read permissions, manifest meta-data, network state, stored user values and
 * cache locations for the analytics payload. The preference getters read the same per-package
 * settings file that SessionAgent's save methods write, with the same keys and defaults.
 * getCacheDirectory appends SessionAgent.startTime to the directory that listCachedFiles scans, so
 * each visit started by trackPage gets its own path under one parent. getOsVersion and
 * getRegistered return null and "false" respectively when their data is unavailable, and
 * PayloadBuilder relies on those fallbacks.
 */
package agent.data;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.base.config.StorageConfig;
import com.base.util.AppLog;

import agent.core.SessionAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {

    /**
     * check to see if the user has granted certain permission
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {

        // A null context counts as not granted, so callers need no extra check.
        if (null == context) return false;

        // Checks the permission against this app's own package.
        int perm = context.getPackageManager().checkPermission(permission,
                context.getPackageName());
        return (perm == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * get the value of the key based on the key in the AndroiManifest.xml
     *
     * @param context
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String key) {

        String s = "";

        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo carries no
            // metaData bundle.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            // metaData is null when the manifest has no meta-data entries; that case and a
            // missing key both return "".
            Object obj = info.metaData == null ? null : info.metaData.get(key);

            // toString turns non-string values into text, e.g. an integer entry 12 comes back as
            // "12".
            if (null != obj)
                s = obj.toString();

        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup leaves the "" default.
            e.printStackTrace();
        }

        return s;
    }

    /**
     * the cache path of the current session
     *
     * @param ctx
     * @return
     */
    public static String getCacheDirectory(Context ctx) {

        String cachePath;
        // Before trackPage has started a visit, startTime is "", so the path ends with the bare
        // separator.
        cachePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/mobclick_agent_cached_"
                + ctx.getPackageName()
                + File.separator + SessionAgent.startTime;

        return cachePath;
    }

    /**
     * @param context
     * @return OS version
     */
    public static String getOsVersion(Context context) {
        // Returns null without READ_PHONE_STATE, and PayloadBuilder.collectDeviceData then returns
        // null instead of a map.
        String OsVerson = null;
        if (hasPhoneStatePermission(context)) {
            OsVerson = android.os.Build.VERSION.RELEASE;
            logDebug("android_osVersion", "OsVerson" + OsVerson);
        } else {
            if (StorageConfig.debugEnabled) {
                AppLog.errorWithTag("android_osVersion", "OsVerson get failed");
            }
            return OsVerson;
        }
        return OsVerson;
    }

    public static String getRegTime(Context ctx) {

        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences("ums_agent_online_setting_" + pkgName, Context.MODE_PRIVATE);
        // Returns "" until SessionAgent.saveRegTime has stored a value.
        return shrd.getString("regTime", "");
    }

    public static String getIdentifier(Context ctx) {
        String pkgName = ctx.getPackageName();
        SharedPreferences shrd = ctx.getSharedPreferences("ums_agent_online_setting_" + pkgName, Context.MODE_PRIVATE);
        return shrd.getString("identifier", "");
    }

    /**
     * if the user already regit or not
     *
     * @param ctx
     * @return
     */
    public static String getRegistered(Context ctx) {
        // Any exception, including a null context, yields "false" instead of propagating.
        String isReg = "false";
        try {
            String pkgName = ctx.getPackageName();
            SharedPreferences shrd = ctx.getSharedPreferences(
                    "ums_agent_online_setting_" + pkgName,
                    Context.MODE_PRIVATE);

            isReg = shrd.getString("isRegist", "false");
        } catch (Exception e) {
            e.printStackTrace();
            return isReg;
        }

        return isReg;
    }

    /**
     * connect wifi or not
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {

        boolean isWifi = false;
        // Without ACCESS_NETWORK_STATE, this logs in debug builds and reports false.
        if (hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (cm != null) {

                NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                if (netInfo != null) {
                    // Stops at the first network whose type name is exactly "WIFI" and that is
                    // connected.
                    for (int i = 0; i < netInfo.length; i++) {
                        if (netInfo[i].getTypeName().equals("WIFI")
                                && netInfo[i].isConnected()) {
                            isWifi = true;
                            break;
                        }

                    }
                }
            }
        } else {
            if (StorageConfig.debugEnabled) {
                AppLog.errorWithTag("lost permission",
                        "lost--->android.permission.ACCESS_NETWORK_STATE");
            }
        }

        return isWifi;
    }

    /**
     * @return the current time as yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimestamp() {

        // A new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared with the worker thread. The result uses the device's default time
        // zone, and the English locale keeps the digits ASCII.
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        return df.format(date);
    }

    /**
     * @param ctx
     * @return the files in the cache directory
     */
    public static File[] listCachedFiles(Context ctx) {

        // Same base directory as getCacheDirectory, without the session suffix.
        String cachePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/mobclick_agent_cached_"
                + ctx.getPackageName() + File.separator;

        File dir = new File(cachePath);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Accepts only regular files, so per-session subdirectories are left out of the
                // result.
                if (new File(dir, name).isFile()) {

                    return true;
                } else {

                    return false;
                }

            }

        };
        // File.listFiles returns null when the directory does not exist or cannot be read, so
        // callers must handle null.
        return dir.listFiles(filter);

    }

    public static boolean hasPhoneStatePermission(Context context) {
        // Unlike hasPermission, this has no null check, so a null context throws.
        PackageManager pm = context.getPackageManager();
        return (pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public static void logDebug(String tag, String info) {
        // Output only appears when the storage debug setting is on.
        if (StorageConfig.debugEnabled) {
            AppLog.traceWithTag(tag, info);
        }

    }

}
