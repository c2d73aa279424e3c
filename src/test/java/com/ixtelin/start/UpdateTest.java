/*
 * Publishes a release on the test server and checks how Home offers and installs it. Each test
 * uses 300,000 seeded random bytes as the apk. assertInstalls checks the installer intent's apk
 * MIME type and content URI, then compares the downloaded file byte for byte. The optional release
 * gives a cancelable offer, and its download runs in DownloadService, which the test builds and
 * starts itself from the recorded start intent. The forced release gives an offer that can't be
 * cancelled and has no not-now choice, and it shows a progress dialog that can't be cancelled and
 * reaches 100%.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.base.file.ApiInitializer;
import com.base.widget.NotificationDialogFragment;
import com.ixtelin.AppRun;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.service.DownloadService;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.widget.dialog.DownloadProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Home asks /setting/checkVersion; a newer release is offered, downloaded from the server and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends WithServer {
    /**
     * Each test instance has its own array, which setUp fills before the release is published.
     */
    private final byte[] apk = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        // Seed 9 gives the same bytes on every run.
        new Random(9).nextBytes(apk);
        // FileProvider keeps the folders of the first app it served; each test has an app of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void optionalUpdateDownloadsInTheBackground() throws Exception {
        // false marks the release optional, in contrast with true in the forced test.
        server.publishRelease("101", false, "Faster chat", apk);
        HomeActivity home = AppRun.home(server);
        NotificationDialogFragment offer = Shown.dialog(home, NotificationDialogFragment.class);
        // An optional offer can be dismissed.
        assertTrue(offer.isCancelable());
        assertTrue(AppRun.texts(offer.requireView()).contains("Faster chat"));
        AppRun.tap(offer.requireView(), home.getString(StringRes.str_upgrade));

        // Robolectric only records service starts, so the download does not run until the service
        // is built below.
        Intent download = shadowOf(home).getNextStartedService();
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) { // (the push service's start)
            download = shadowOf(home).getNextStartedService();
        }
        // The service is created and given one start command with flags 0 and start id 1, which
        // runs the download.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        assertInstalls(Shown.started(Intent.ACTION_VIEW));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndShowsItsProgress() throws Exception {
        server.publishRelease("101", true, "Security fix", apk);
        HomeActivity home = AppRun.home(server);
        NotificationDialogFragment offer = Shown.dialog(home, NotificationDialogFragment.class);
        assertFalse(offer.isCancelable());
        // A forced offer has no not-now choice.
        assertFalse(AppRun.texts(offer.requireView()).contains(home.getString(StringRes.str_temporarily_not)));
        // Watching starts before the tap, so the progress dialog is caught even if it is gone once
        // the download ends.
        List<Shown.Seen<DownloadProgressDialog>> progress = Shown.watch(home, DownloadProgressDialog.class);
        AppRun.tap(offer.requireView(), home.getString(StringRes.str_upgrade));

        // No service is built here, unlike in the optional path, yet the installer intent must
        // still arrive.
        assertInstalls(Shown.started(Intent.ACTION_VIEW));
        // Exactly one progress dialog is created during the download.
        assertEquals(1, progress.size());
        assertFalse(progress.get(0).fragment.isCancelable());
        // The view recorded at creation still shows the final count after the download.
        assertEquals("100%", ((TextView) progress.get(0).view.findViewById(ViewIds.download_count)).getText().toString());
    }

    private void assertInstalls(Intent install) throws Exception {
        assertNotNull("the downloaded apk went to no installer", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // a file: URI would end the app from Android 7 on
        // The file name is the URI's last path segment, looked up in the app's download directory.
        File file = new File(ApiInitializer.getDownloadDir(RuntimeEnvironment.getApplication()), install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
