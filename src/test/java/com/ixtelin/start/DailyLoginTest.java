/*
 * Simulates coming back on a later day. After Home settles and the queue of started activities is
 * drained, the stored last-login time is set to one day earlier. Home is then stopped, restarted
 * and started, which must open the PK screen and store a last-login time from today.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.base.util.date.DateUtils;
import com.ixtelin.AppRun;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.PKNewActivity;
import com.ixtelin.util.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Back in the app on a later day, a screen's onStart re-logs in silently (/user/bgLogin) and the PK screen follows. */
@RunWith(RobolectricTestRunner.class)
public class DailyLoginTest extends WithServer {

    @Test
    public void laterDayReLogsInAndOpensPk() {
        HomeActivity home = AppRun.home(server);
        // The condition never holds, so this only waits out the limit of 20 and lets the first
        // start's work finish.
        AppRun.waitFor(20, () -> false);
        // Draining the queue makes the AppRun.next call below see only what the restart opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the first day's start opened
        }
        AppPreferences prefs = AppPreferences.getInstance();
        // 86,400,000 ms is 24 hours, so the stored time falls on the day before.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86_400_000L));
        prefs.setLastLoginTime(yesterday);

        Instrumentation user = InstrumentationRegistry.getInstrumentation();
        // The three calls follow the order of returning to the app; the login check runs in
        // onStart.
        user.callActivityOnStop(home);
        user.callActivityOnRestart(home);
        user.callActivityOnStart(home);
        AppRun.next(home, PKNewActivity.class);
        // The silent login has replaced yesterday's time with a time from today.
        assertTrue(DateUtils.isToday(prefs.getLastLoginTime()));
    }
}
