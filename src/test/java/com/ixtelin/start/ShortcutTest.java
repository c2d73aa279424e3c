/*
 * Launches the app twice from the launcher intent and counts the INSTALL_SHORTCUT broadcasts.
 * Exactly one must be sent, and its shortcut intent must open WelcomeActivity of this package with
 * ACTION_MAIN.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtelin.AppRun;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The first start asks the launcher for a home-screen shortcut to the launcher screen; later starts don't. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest extends WithServer {

    @Test
    public void shortcutIsCreatedOnceOnFirstStart() {
        AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        // The second launch must not broadcast again.
        AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        // Robolectric keeps every broadcast the app has sent, so both launches are counted
        // together.
        List<Intent> asks = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(1, asks.size());
        // The shortcut's target intent travels as the EXTRA_SHORTCUT_INTENT extra of the
        // broadcast.
        Intent opens = asks.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), opens.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
    }
}
