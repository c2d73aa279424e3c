/*
 * Stores a small set of app-wide settings in the default SharedPreferences of the application
 * context: session id, user id, screen size, crash and first-start flags, foreground state,
 * message alert switches and a tag value. One lazily created instance is shared. Each accessor
 * looks the preferences up again, and each setter writes one key with commit and returns whether
 * the write succeeded. The context comes from BaseApplication.getInstance, so the accessors only
 * work once BaseApplication.onCreate has published its instance. Integer getters return -1 and
 * string getters return an empty string when a key has never been written.
 */
package com.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Created on the first getInstance call and reused afterwards; nothing in this class resets
     * it.
     */
    private static AppPreferences s_mInstance = null;

    private static Context applicationContext;

    /**
     * Caches the application object only once it is non-null; while BaseApplication.getInstance
     * still returns null, each call repeats the lookup rather than keeping a null.
     */
    private Context getContext() {
        if (applicationContext == null) {
            applicationContext = BaseApplication.getInstance();
        }
        return applicationContext;
    }

    /**
     * 获取preferences的编辑器
     */
    private Editor getEditor() {
        SharedPreferences preferences = getPreferences();
        return preferences.edit();
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppPreferences getInstance() {
        if (s_mInstance == null) {
            s_mInstance = new AppPreferences();
        }
        return s_mInstance;
    }

    /**
     * 获取sharedpreferences对象
     */
    private SharedPreferences getPreferences() {
        // Resolved on every call rather than held in a field, so it always follows the currently
        // cached context.
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public boolean setSessionId(String sessionId) {
        Editor editor = getEditor();
        editor.putString("sessionid", sessionId);
        // commit writes synchronously and returns false if the write fails; putString with a null
        // value removes the key, so getSessionId then returns an empty string.
        return editor.commit();
    }

    /**
     * 设置应用所在运行进程的前后台状态
     */
    public boolean setRunningForeground(boolean isForeground) {
        Editor editor = getEditor();
        if (editor != null) {
            return editor.putBoolean("isRunningForeground", isForeground)
                    .commit();
        }
        return false;
    }

    public boolean setStartFirst(boolean isFirst) {
        Editor editor = getEditor();
        // Writing false here is what makes isStartFirst stop returning its default of true.
        return editor.putBoolean("isStartFirst", isFirst).commit();
    }

    public int getScreenWidth() {
        SharedPreferences preferences = getPreferences();
        // -1 is the marker BaseApplication.onCreate tests to decide whether to fill the width in
        // from the display metrics.
        return preferences.getInt("screenWidth", -1);
    }

    public String getSessionId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("sessionid", "");
    }

    public String getUmsPreTime() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getString("ums_pre_time", "");
        }
        return "";
    }

    public String getUserId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("userId", "");
    }

    public boolean isAppCrash() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean("isAppCrash", false);
    }

    /**
     * 获取是否允许接收新消息时震动
     */
    public boolean isNewMailVibrate() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // A device that never saved this switch vibrates by default, because the default for a
            // missing key is true; false comes only from the null-preferences branch.
            return preferences.getBoolean("newMailVibrate", true);
        }
        return false;
    }

    /**
     * 获取是否允许接收新消息时播放铃声
     */
    public boolean isRingTone() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Same rule as the vibrate switch: a missing key reads as true.
            return preferences.getBoolean("ringTone", true);
        }
        return false;
    }

    /**
     * 获取应用所在运行进程的前后台状态
     */
    public boolean isRunningForeground() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // Reads false until setRunningForeground(true) has been committed.
            return preferences.getBoolean("isRunningForeground", false);
        }
        return false;
    }

    public boolean isStartFirst() {
        SharedPreferences preferences = getPreferences();
        // Defaults to true, so every launch reads true until setStartFirst(false) has been
        // committed.
        return preferences.getBoolean("isStartFirst", true);
    }

    public boolean setScreenHeight(int height) {
        Editor editor = getEditor();
        // Stored as given with no orientation check; BaseApplication.onCreate swaps width and
        // height itself when needed.
        return editor.putInt("screenHeight", height).commit();
    }

    public boolean setUserId(String userId) {
        Editor editor = getEditor();
        editor.putString("userId", userId);
        return editor.commit();
    }

    public boolean setAppCrash(boolean isCrash) {
        Editor editor = getEditor();
        return editor.putBoolean("isAppCrash", isCrash).commit();
    }

    public int getForkProcessPid() {
        SharedPreferences preferences = getPreferences();
        // Returns -1 when no value has been stored under this key.
        return preferences.getInt("forkProcessPid", -1);
    }

    public boolean setUmsPreTime(String date) {
        Editor editor = getEditor();
        if (editor != null) {
            // The date text is stored exactly as passed; nothing here parses or validates it.
            return editor.putString("ums_pre_time", date).commit();
        }
        return false;
    }

    public boolean setTagGender(int gender) {
        Editor editor = getEditor();
        return editor.putInt("tag_gender", gender).commit();
    }

    public boolean setScreenWidth(int width) {
        Editor editor = getEditor();
        return editor.putInt("screenWidth", width).commit();
    }


    public int getTagGender() {
        SharedPreferences preferences = getPreferences();
        // Returns -1 when no gender value has ever been stored.
        return preferences.getInt("tag_gender", -1);
    }

    public int getScreenHeight() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt("screenHeight", -1);
    }

}
