package com.statusbar.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status-bar icons between dark (for light bars) and light (for dark or coloured
 * bars). Works from Android 6.0 (API 23); earlier versions keep their light icons.
 */
public class StatusBarUtils {

    /**
     * @param light true for a light status bar, drawn with dark icons and text; false for light
     *              icons on a dark or coloured bar
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
