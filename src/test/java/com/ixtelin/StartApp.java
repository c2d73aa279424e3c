package com.ixtelin;

import android.app.Activity;

import com.ixtelin.ui.activity.RegisterActivity;
import com.ixtelin.ui.activity.RegisterLeadActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/**
 * The README's start command, `mvn -q test -Dtest=StartApp` (left out of the normal test run):
 * starts the replacement server on the manifest's api_host port (8480), then the launcher activity
 * under Robolectric, and follows the screens the app's own code starts until it settles, printing
 * each one (activity and visible texts). With no saved account the app settles on
 * RegisterLeadActivity; there it acts as a new user ("Sign up", then "Start": age 25, man) and
 * follows the app on to HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.likeADevice();
        ReplacementServer server = ReplacementServer.start(8480);
        try {
            Activity screen = settle(null, AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
            if (screen instanceof RegisterLeadActivity) {
                screen.findViewById(ViewIds.tv_reg_lead_register).performClick();
                screen = settle(screen, next(screen));
            }
            if (screen instanceof RegisterActivity) {
                screen.findViewById(ViewIds.btn_register).performClick();
                screen = settle(screen, next(screen));
            }
            System.out.println("Reached " + describe(screen));
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the next screen and follows the screens it starts, until one starts none within 3 s;
     * returns that one (the screen itself when next is null).
     */
    private static Activity settle(Activity screen, Activity next) {
        for (; next != null; next = next(screen)) {
            screen = next;
            System.out.println("Screen " + describe(screen));
        }
        return screen;
    }

    /** The activity the screen starts within 3 s, started as Android would; null if none. */
    private static Activity next(Activity screen) {
        return AppRun.next(screen, 150);
    }

    private static String describe(Activity screen) {
        return screen.getClass().getSimpleName() + ": " + String.join(" | ", AppRun.visibleTexts(screen));
    }
}
