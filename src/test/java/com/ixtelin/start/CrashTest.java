/*
 * Feeds an exception straight to the app's crash handler and checks what follows. The process is
 * killed, one .cr log holding the message is written, and an activity is started with the
 * exit_flag extra. The next launch then finishes Home at once with no current user. A temporary
 * SecurityManager turns System.exit into an exception, and the previous manager is put back in
 * finally so later code can exit normally.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.base.crash.CrashHandler;
import com.base.file.ApiInitializer;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

/** An uncaught exception is logged and ends the app; the next start leaves Home at once, dropping the local user. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest extends WithServer {

    @Test
    @SuppressWarnings("removal")
    public void crashIsLoggedShownAndTheNextStartLeaves() throws Exception {
        HomeActivity home = AppRun.home(server);
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the process's end, caught
            // Every permission check passes; only checkExit throws, so the handler runs up to its
            // exit call and stops there.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The call is made directly on the test thread, so no real thread dies.
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
            // Reaching this line means the handler returned without calling exit.
            fail("the app did not exit");
        } catch (SecurityException exited) {
            // System.exit was reached
        } finally {
            System.setSecurityManager(previous);
        }
        // Robolectric records the kill of the process, so it can be asserted here.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Only files ending in .cr count, and exactly one is expected.
        File[] logs = new File(ApiInitializer.getLogDirectory(home)).listFiles((d, n) -> n.endsWith(".cr"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom in test"));
        // This fails unless some started activity carries exit_flag.
        Shown.startedWithExtra("exit_flag");

        // Welcome still leads to Home, but Home finishes at once because of the crash.
        HomeActivity next = AppRun.next(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()), HomeActivity.class);
        assertTrue(next.isFinishing());
        assertNull(BCApplication.getInstance().getCurrentUser());
    }
}
