/*
 * Static helpers for toasts, dp and sp conversion, manifest metadata, notification sound and
 * vibration, permission and intent checks, and a launcher shortcut with a numeric badge. Most of
 * them reach the system through the BaseApplication singleton context. The badge path runs on a
 * worker thread: updateShortcutBadge finds the launcher provider authority, draws the count onto
 * the launcher icon, rescales it, stores it as PNG bytes and updates the matching favorites row.
 * Static fields hold state shared across calls: the cached launcher authority and URI, the time of
 * the last isWithinInterval call that returned false, and the last Vibrator used.
 */
package com.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.base.AppPreferences;
import com.base.BaseApplication;
import com.base.DebugLog;
import com.base.DrawableIds;
import com.base.StringIds;
import com.base.file.ApiInitializer;
import com.base.text.InputUtils;
import com.base.widget.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Cached favorites URI of the launcher provider; it stays null until an authority is found, so
     * the lookup is retried on each call until then.
     */
    private static Uri launcherUri;
    /**
     * Cached provider authority; once set, later getLauncherAuthority calls return it without
     * rescanning packages or reading their argument.
     */
    private static String launcherAuthority;
    /**
     * Time in milliseconds of the last isWithinInterval call that returned false; it starts at 0,
     * so the first call returns false unless interval exceeds the current epoch time.
     */
    private static long lastCallTime;
    /**
     * Three-digit prefixes that extractPhoneNumber accepts in front of exactly eight more digits.
     */
    private final static String[] phonePrefixes = { "130", "131", "132", "145", "155", "156", "185", "186", "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159", "182", "183", "187",
            "188", "133", "153", "189", "180" };
    /**
     * Last Vibrator started by vibrate2, kept so that the next call can cancel it.
     */
    private static Vibrator vibrator;

    /**
     * 得到本机的电话号码
     *
     * @return
     */
    public static String getLocalPhoneNumber() {
        // Queries the SMS content provider and takes the first non-null service_center value. Only
        // the 11-digit tail that extractPhoneNumber accepts is returned, and any exception yields
        // an empty string.
        try {
            final Context application = BaseApplication.getInstance();
            String phoneNumber = "";
            Uri SMSmessage = Uri.parse("content://sms/");
            ContentResolver contentResolver = application.getContentResolver();
            // The ternary always picks the four-column projection. The selection compares
            // service_center with the literal text null, and the loop below skips any row whose
            // value is still null.
            Cursor cursor = contentResolver.query(SMSmessage, null == null ? new String[] { "date", "address", "service_center", "body" } : null, "service_center != ?", new String[] { "null" }, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    int serviceCenterIndex = cursor.getColumnIndex("service_center");
                    String serviceCenter = cursor.getString(serviceCenterIndex);
                    if (null == serviceCenter) {
                        continue;
                    }
                    phoneNumber = serviceCenter;
                    break;
                } while (cursor.moveToNext());
            }
            // The cursor is closed before parsing; a failure to close is only logged.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String number = extractPhoneNumber(phoneNumber);
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the last 11 characters of input when they are one of the listed prefixes followed by
     * exactly eight digits, and an empty string otherwise. Null input, or input shorter than 11
     * characters, also gives an empty string. For example, ab13012345678 yields 13012345678, since
     * that tail starts with 130 and eight digits follow.
     */
    private static String extractPhoneNumber(String input) {
        String phonePrefix;
        String pattern;
        int prefixesLength = phonePrefixes.length;
        if (null != input) {
            if (input.length() < 11) {
                return "";
            }
            String number = input.substring(input.length() - 11);
            for (int i = 0; i < prefixesLength; i++) {
                phonePrefix = phonePrefixes[i];
                pattern = phonePrefix + "\\d{8}";
                // Prefixes are tried in array order and the first full match returns; a new
                // Pattern is compiled for each prefix.
                if (Pattern.compile(pattern).matcher(number).matches()) {
                    return number;
                }
            }
        }
        return "";
    }

    /**
     * 资源ID显示短时间的Toast.
     *
     * @param resId 资源ID
     */
    public static void showShortToastResource(int resId) {
        showToastResource(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 资源ID显示Toast.
     *
     * @param resId    资源ID
     * @param duration 持续时间
     */
    public static void showToastResource(int resId, int duration) {
        // resId must name a string resource, which is looked up through the application context.
        // The text then goes through showToast's blank check and its choice of toast.
        showToast(BaseApplication.getInstance().getString(resId), duration);
    }

    /**
     * 显示短时间的Toast
     *
     * @param text
     */
    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Same as showShortToast.
     */
    public static void showToast(String text) {
        showShortToast(text);
    }

    /**
     * 获取应用名称
     *
     * @return
     * @throws PackageManager.NameNotFoundException
     */

    private static String getAppName() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        // Reads the label the package manager holds for this application; a missing package
        // reaches the caller as NameNotFoundException.
        String name = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
        return name;
    }

    /**
     * Value of sp to value of px.
     *
     * @param spValue
     * @return
     */
    public static int spToPx(float spValue) {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // applyDimension multiplies by the display's scaled density, and the int cast truncates:
        // 10 sp at a scale of 1.5 gives 15, while 0.5 sp gives 0.75 and becomes 0.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
    }

    /**
     * Value of dp to value of px.
     *
     * @param dpValue
     * @return
     */
    public static int dpToPx(float dpValue) {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // Same as spToPx but uses the plain density, so font scaling has no effect; 3 dp at
        // density 2.75 gives 8.25, which is returned as 8.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * 更新桌面角标
     *
     * @param messageNum
     */
    public static void updateShortcutBadge(final int messageNum) {
        // All work runs on a new thread, and errors, including out-of-memory, are only logged, so
        // the caller gets no result or failure signal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppLog.enabled) {
                    AppLog.error("updateShortcut messageNum " + messageNum);
                }

                try {
                    // No launcher provider authority was found, so there is no favorites table to
                    // update.
                    Uri LAUNCHER_URI = getLauncherUri();
                    if (null == LAUNCHER_URI) {
                        return;
                    }
                    Context context = BaseApplication.getInstance();
                    final ContentValues vals = new ContentValues();
                    Bitmap icon = BitmapFactory.decodeResource(
                            context.getResources(),
                            DrawableIds.ic_launcher);
                    // A count of zero or less skips both the badge and the resizing and writes the
                    // plain icon, which replaces any earlier badge.
                    if (messageNum > 0) {
                        icon = addNewMessageBadge(context, icon, messageNum);
                        icon = resizeToLauncherIcon(context, icon);
                    }
                    putIconInValues(vals, icon);
                    ContentResolver cr = context.getContentResolver();
                    final String appName = context.getString(StringIds.app_name);
                    // Looks up the favorites row whose title equals the app name; -1 means either
                    // no such shortcut or a failed query.
                    final int id = findShortcutId(context, LAUNCHER_URI, appName);
                    if (-1 == id) {
                        return;
                    }
                    // The authority is already cached once getLauncherUri has succeeded, so this
                    // matches the authority inside LAUNCHER_URI; the row id is then appended to
                    // the favorites path.
                    String authority = getLauncherAuthority("com.android.launcher.permission.READ_SETTINGS");
                    final String uri = "content://" + authority + "/favorites/" + id + "?notify=true";
                    final Uri parsedUri = Uri.parse(uri);
                    if (AppLog.enabled) {
                        AppLog.error("=======updateShortcut========>" + LAUNCHER_URI);
                        AppLog.error("=======updateShortcut======2==>" + parsedUri);
                    }
                    // The icon bytes are written to that one row, and then observers of the whole
                    // favorites URI are notified.
                    cr.update(parsedUri, vals, null, null);
                    cr.notifyChange(LAUNCHER_URI, null);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static void putIconInValues(final ContentValues vals, Bitmap icon) {
        ByteArrayOutputStream baos = null;
        if (icon != null) {
            // Presizes the buffer to four bytes per pixel; the stream still grows if the PNG turns
            // out larger.
            int size = icon.getWidth() * icon.getHeight() * 4;
            baos = new ByteArrayOutputStream(size);
        }
        if (icon != null && baos != null) {
            try {
                icon.compress(Bitmap.CompressFormat.PNG, 100,
                        baos);
                baos.flush();
                baos.close();
                // The PNG bytes go under the icon key; a null icon or an IOException from compress
                // leaves vals without that key.
                vals.put("icon", baos.toByteArray());
                icon.isRecycled();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static Uri getLauncherUri() {
        // Only a found authority is cached; otherwise null is returned and the package scan
        // repeats on the next call.
        if (null == launcherUri) {
            String authority = getLauncherAuthority("com.android.launcher.permission.READ_SETTINGS");
            if (AppLog.enabled) {
                AppLog.error("=======getLauncherUriInstance====authority====>" + authority);
            }
            if (null != authority) {
                launcherUri = Uri.parse("content://" + authority + "/favorites?notify=true");
            }
        }
        return launcherUri;
    }

    /**
     * 决定增加new Msg的图标
     *
     * @param context
     * @param icon    原图标
     * @param num     数量
     * @return
     */
    private static Bitmap addNewMessageBadge(Context context, Bitmap icon, int num) {
        // A missing context or icon returns the input unchanged.
        if (null == context || null == icon) {
            return icon;
        }
        Bitmap newIcon = icon;

        try {
            int id;
            // Only the height is read, so the output is a square whose side is the height plus 5,
            // and a non-square icon is stretched into an h by h area.
            int width = icon.getHeight();
            newIcon = Bitmap.createBitmap(width + 5, width + 5, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newIcon);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setFilterBitmap(true);
            // The icon fills the lower-left h by h area, leaving a 5-pixel strip at the top and
            // right for the badge to overhang.
            canvas.drawBitmap(
                    icon,
                    null,
                    new Rect(
                            0,
                            5,
                            width,
                            width + 5
                    ),
                    paint);
            id = DrawableIds.icon_num_bg;
            Bitmap newMsgBitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // The badge background covers a top-right square of 30 percent of the side. For height
            // 72 the canvas is 77, and the rectangle runs from x 53 to 77 and from y 0 to 23 after
            // truncation.
            canvas.drawBitmap(
                    newMsgBitmap,
                    null,
                    new Rect(
                            (int) ((width + 5) * 0.7F),
                            0,
                            width + 5,
                            (int) ((width + 5) * 0.3F)
                    ),
                    paint);
            Paint textPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(context.getResources().getDimensionPixelSize(DebugLog.icon_num_text_size));
            Rect textRect = new Rect();
            String text = "";
            // Counts above 99 are shown as 99+.
            if (num > 99) {
                text = "99+";
            } else {
                text = String.valueOf(num);
            }
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            int textWidth = textRect.width();
            int textHeight = textRect.height();
            // Centers the text on the badge. For a canvas of 77, the center x is 77 minus 11.55,
            // about 65.45, and half the text width is subtracted from it. y is the baseline, at
            // 11.55 plus half the text height.
            int x = (int) (width + 5 - (width + 5) * 0.3F / 2 - textWidth / 2);
            int y = (int) ((width + 5) * 0.3F / 2 + textHeight / 2);
            // A count of exactly 1 is nudged two pixels further left.
            if (num == 1) {
                x -= 2;
            }
            canvas.drawText(text, x, y, textPaint);
            // Both the decoded badge and the caller's icon are recycled after drawing, so callers
            // must use only the returned bitmap.
            if (newMsgBitmap.isRecycled() == false) {
                try {
                    if (AppLog.enabled) {
                        AppLog.error("=======addNewMessageNumIcon=====newMsgBitmap=recycle==>");
                    }
                    newMsgBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (icon.isRecycled() == false) {
                try {
                    if (AppLog.enabled) {
                        AppLog.error("=======addNewMessageNumIcon=====bitmap=recycle==>");
                    }
                    icon.recycle();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            newIcon = icon;
        } catch (Exception e) {
            e.printStackTrace();
            newIcon = icon;
        }

        return newIcon;
    }

    private static int findShortcutId(Context context, Uri LAUNCHER_URI, final String title) {
        int id = -1;
        try {
            Cursor c = null;
            ContentResolver cr = context.getContentResolver();
            // Matches on the title column; when several shortcuts share the title, only the first
            // row's _id is used.
            c = cr.query(LAUNCHER_URI, null, "title=?", new String[] { title }, null);
            if (null != c && c.moveToFirst()) {
                int colNameIndex = c.getColumnIndex("_id");
                if (colNameIndex != -1) {
                    id = c.getInt(colNameIndex);
                    if (AppLog.enabled) {
                        AppLog.error(title + "<=======updateShortcut======id==>" + id);
                    }
                }
            }
            if (null != c) {
                c.close();
                c = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 是否在前台
     *
     * @return
     */
    public static boolean isAppInForeground() {
        // Checks the top task from getRunningTasks(1) and returns true when its top activity
        // belongs to this package. Otherwise it falls back to the stored isRunningForeground
        // preference, which is also the answer when no task is reported.
        Context context = BaseApplication.getInstance();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        AppPreferences preferences = AppPreferences.getInstance();
        if (AppLog.enabled) {
            AppLog.trace("isRunningForeground：" + runningTaskInfos);
            if (runningTaskInfos != null) {
                AppLog.trace("isRunningForeground size：" + runningTaskInfos.size());
            }
            AppLog.trace("isRunningForeground isRunningForeground：" + preferences.isRunningForeground());
        }
        if (runningTaskInfos.size() > 0) {
            if (AppLog.enabled) {
                AppLog.trace("isRunningForeground packageName：" + packageName);
                AppLog.trace("isRunningForeground topActivity：" + runningTaskInfos.get(0).topActivity.getPackageName());
            }
            if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                return true;
            } else {
                if (preferences.isRunningForeground()) {
                    return true;
                }
            }
        } else {
            if (preferences.isRunningForeground()) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(final String text, final int duration) {
        // Blank text shows nothing.
        if (InputUtils.isBlankText(text)) {
            return;
        }
        boolean isPermission = isNotificationsEnabled(BaseApplication.getInstance());
        if (AppLog.enabled) {
            AppLog.traceWithTag("Toast", "isPermission " + isPermission);
        }

        // When the notification check fails, the system Toast is used directly. Otherwise
        // CustomToast is tried and the system Toast is used if it throws, while an out-of-memory
        // error shows nothing.
        if (!isPermission) {
            Toast.makeText(BaseApplication.getInstance(), text, duration).show();
            return;
        }
        try {
            CustomToast.makeText(BaseApplication.getInstance(), text, duration).show();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception ee) {
            ee.printStackTrace();
            Toast.makeText(BaseApplication.getInstance(), text, duration).show();
        }
    }

    private static String getLauncherAuthority(String LAUNCHER_PROVIDER_URI) {
        // Scans the providers of each installed package for one whose read or write permission
        // equals the argument. The break leaves only the inner loop, so a match in a later package
        // replaces an earlier one.
        if (null == launcherAuthority) {
            if (TextUtils.isEmpty(LAUNCHER_PROVIDER_URI)) {
                return null;
            }
            List<PackageInfo> packages = BaseApplication.getInstance().getPackageManager().getInstalledPackages(8);
            if (packages == null) {
                return null;
            }
            for (PackageInfo pack : packages) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (LAUNCHER_PROVIDER_URI.equals(provider.readPermission) || LAUNCHER_PROVIDER_URI.equals(provider.writePermission)) {
                            launcherAuthority = provider.authority;
                            break;
                        }
                    }
                }
            }
        }
        return launcherAuthority;
    }

    /**
     * 判断存储空间是否已满
     *
     * @param context
     * @param calc
     * @return
     */
    public static boolean isInternalMemoryFull(Context context, boolean calc) {
        long freeSize = getFreeInternalMemory();
        if (AppLog.enabled) {
            AppLog.trace("isInternalMemoryFull freeMemorySize " + freeSize + ", format " + ApiInitializer.formatSize(freeSize));
        }
        // Full means under 800 KiB free: 819199 bytes gives 799 and true, while 819200 gives 800
        // and false.
        return freeSize / 1024 < 800 ? true : false;
    }

    /**
     * 判断是否在指定interval内
     *
     * @param interval
     * @return
     */
    public static boolean isWithinInterval(long interval) {
        long curTime = System.currentTimeMillis();
        long delta = curTime - lastCallTime;
        // Only a strictly positive delta below interval counts as within. With interval 1000 and
        // the last call at 10000, a call at 10500 returns true and leaves lastCallTime at 10000,
        // while a call at 11000 returns false and moves it to 11000. A zero or negative delta is
        // treated as outside.
        if (0 < delta && delta < interval) {
            return true;
        }
        lastCallTime = curTime;
        return false;
    }

    /**
     * 发送短信
     *
     * @param context
     * @param tel
     * @param content
     */
    public static void sendSmsTo(Activity context, String tel, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // Opens a message composer addressed to tel, with content prefilled through the sms_body
        // extra.
        Uri smsUri = Uri.parse("smsto:" + tel);
        intent.setData(smsUri);
        intent.putExtra("sms_body", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void vibrate2(Context context, final long milliseconds) {
        // Any vibration from the previous call is cancelled first; the new Vibrator is then stored
        // in the static field before it starts vibrating.
        if (null != vibrator) {
            vibrator.cancel();
        }
        vibrator = null;

        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        AppUtils.vibrator = vibrator;
        vibrator.vibrate(milliseconds);
    }

    /**
     * Returns false when the key or the metaData bundle is absent.
     */
    public static Boolean getMetaDataBoolean(String key) {
        Boolean value = false;
        Context context = BaseApplication.getInstance();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData != null && appInfo.metaData.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.traceException(e);
        }

        return value;
    }

    public static String getMetaDataString(String key) {
        String value = "";
        Context context = BaseApplication.getInstance();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is accepted and turned into text with toString; an absent key,
            // missing metaData or an unknown package gives an empty string.
            Object obj = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if (obj != null)
                value = obj.toString();
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.traceException(e);
        }

        return value;
    }

    public static void applyNotificationSettings(final Notification mNotification) {
        final Context app = BaseApplication.getInstance();
        try {
            Calendar rightNow = Calendar.getInstance();
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);
            // Sound and vibration are considered only from 09:00 to 21:59; hour 8 or hour 22 falls
            // to the else branch, which clears both.
            if (hour > 8 && hour < 22) {
                AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
                AppPreferences preferences = AppPreferences.getInstance();
                int ringerMode = audioManager.getRingerMode();
                // Silent mode clears sound and vibration, vibrate mode adds only the default
                // vibration, and normal mode depends on two preferences; any other mode leaves the
                // notification unchanged.
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        mNotification.sound = null;
                        mNotification.vibrate = null;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        mNotification.sound = null;
                        mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // With ring tone on, default sound and default vibration are both added;
                        // otherwise the sound field stays as the caller set it.
                        if (preferences.isRingTone()) {
                            mNotification.defaults |= Notification.DEFAULT_SOUND;
                            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                        } else {
                            if (preferences.isNewMailVibrate()) {
                                int vibrateSetting = audioManager
                                        .getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                                // Vibration is kept only when the ringer's vibrate setting is
                                // neither off nor only-silent.
                                if (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF) {
                                    mNotification.vibrate = null;
                                } else if (vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
                                    mNotification.vibrate = null;
                                } else {
                                    mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                                }
                            } else {
                                mNotification.vibrate = null;
                            }
                        }
                        break;
                }
            } else {
                mNotification.sound = null;
                mNotification.vibrate = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNotificationsEnabled(Context context) {
        // From KitKat on, the app-op check decides; earlier releases test a fixed bit of the
        // application flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 11 is the app-op code checked for posting notifications.
            return checkAppOp(context, 11);
        } else {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return ((appInfo.flags & 0x8000000) == 0x8000000);
        }
    }

    public static boolean checkAppOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int result = 2;
            try {
                // checkOp is found and called by reflection, with the calling uid from Binder and
                // this package name; any failure returns false.
                Class clazz = Class.forName(appOpsManager.getClass().getName());
                Method checkOp = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                result = (Integer) checkOp.invoke(appOpsManager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Only a result of 0 counts as allowed, and below KitKat the answer is always false.
            return result == 0;
        } else {
            if (AppLog.enabled) {
                AppLog.traceWithTag("Toast", " Below API 19 cannot invoke!");
            }
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        int permissionVal = ContextCompat.checkSelfPermission(context, permission);
        return permissionVal == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 返回[start,end]范围内的一个随机数
     */
    public static int getRandomInt(int start, int end) {
        List<Integer> items = new ArrayList<Integer>();
        // end must be at least start, or the list is empty and getRandomItem throws. For 3 to 5
        // the list is 3, 4, 5, and either bound can be returned.
        for (int i = start; i <= end; i++) items.add(i);
        return getRandomItem(items);
    }

    public static <T> T getRandomItem(List<T> items) {
        double d = Math.random();
        // Math.random lies in [0, 1), so index runs from 0 to size minus 1; with three items, 0.5
        // gives index 1.
        int index = (int) (d * items.size());
        return items.get(index);
    }

    /**
     * 判断能否处理该Intent
     */
    public static boolean canHandleIntent(Activity context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        // True when at least one activity resolves the intent.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private static long getFreeInternalMemory() {
        File filePath = Environment.getDataDirectory();
        if (AppLog.enabled) {
            AppLog.trace("isInternalMemoryFull filePath " + filePath);
        }
        StatFs stat = new StatFs(filePath.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both values are longs, so the product uses long arithmetic: 4096-byte blocks times 1000
        // free blocks gives 4096000 bytes.
        long freeMemorySize = blockSize * availableBlocks;
        return freeMemorySize;
    }

    public static void createDesktopShortcut(Activity context) {

        // 创建快捷方式的Intent
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String title = null;
        try {
            // If the label lookup fails, the shortcut is broadcast with a null name.
            title = getAppName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 快捷方式的标题
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcutIntent.putExtra("duplicate", false); // 不允许重复创建

        // The fully qualified activity class name is used as the component class name.
        String className = context.getClass().getName();

        ComponentName comp = new ComponentName(context.getPackageName(), className);
        // The shortcut relaunches the calling activity class with the MAIN action and the LAUNCHER
        // category.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(comp));

        // 快捷方式的图标
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_launcher));
        context.sendBroadcast(shortcutIntent);
        if (AppLog.enabled) {
            AppLog.error("创建新快捷方式");
        }
    }

    /**
     * 调整图标尺寸
     *
     * @param context
     * @param icon    原图标
     * @return
     */
    private static Bitmap resizeToLauncherIcon(Context context, Bitmap icon) {
        int size = 0;
        // Target size is the launcher's large icon size; the app_icon_size dimension is used
        // instead when that call throws or the API level is below 11.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                size = mActivityManager.getLauncherLargeIconSize();
            } catch (Exception e) {
                e.printStackTrace();
                size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
            }
        } else {
            size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        }

        Bitmap bitmap = icon;
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();

        // Width and height are scaled separately to the same size, so the result is square; a 77
        // by 77 icon with size 96 scales by about 1.247 on both axes.
        float sx = (float) size / (float) w;
        float sy = (float) size / (float) h;
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);

        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        if (AppLog.enabled) {
            AppLog.error("sx " + sx + ", sy " + sy + ", width " + w + ", height " + h + ", w " + target.getWidth() + ", h " + target.getHeight());
        }
        return target;
    }

}
