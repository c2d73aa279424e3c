/*
 * Drives the app's handling of a new incoming message against the test server from WithServer
 * along three paths: an FCM push built from the last payload the server recorded, a GeTui transmit
 * of that payload while the keyguard is locked, and an alarm-driven background poll. setUp reaches
 * a logged-in Home and posts a message, so each test starts with an answer pending. Both push
 * tests read the last entry of server.pushes and so depend on that post having produced one. Each
 * test then follows the activities started from Home until the chat, the notification or the
 * selected tab shows the result.
 */
package com.ixtelin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixtelin.WithServer;
import com.ixtelin.firebase.service.FCMMessagingService;
import com.ixtelin.receiver.AlarmReceiver;
import com.ixtelin.service.GeTuiIntentService;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.ui.activity.WindowActivity;
import com.ixtelin.ui.activity.WindowTopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A new message reaches the user: polled in the background it becomes a notification and the
 * message-tab badge; pushed (FCM, GeTui) it shows the in-app banner or, on a locked screen, the
 * lock-screen window, which open the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithServer {
    /**
     * The Home reached in setUp; the banner, the window and the chat are followed from it, and the
     * poll test reads its message-tab badge.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppRun.home(server);
        server.pushes(BCApplication.getInstance().getCurrentUser().getId()); // (none yet)
        // The user writes to Amelia from another device; she answers.
        TestStore.post(server, "/msg/sendMsg", "uid=5001&content=Hello");
    }

    @Test
    public void aPushShowsTheBannerThatOpensTheChat() {
        // Read again after setUp's post; an empty list would make get(size - 1) throw
        // IndexOutOfBoundsException.
        List<String> pushes = server.pushes(BCApplication.getInstance().getCurrentUser().getId());
        String payload = pushes.get(pushes.size() - 1);
        // The Bundle is shaped like an FCM data message: the whole payload under "data" and the
        // notification body copied from the payload's pushContent field, which must be a JSON
        // string or getAsString throws.
        Bundle fcm = new Bundle();
        fcm.putString("data", payload);
        fcm.putString("gcm.notification.body", JsonParser.parseString(payload).getAsJsonObject().get("pushContent").getAsString());
        // The service is created by Robolectric and onMessageReceived is called on it directly, so
        // no real messaging connection is involved.
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        Activity banner = AppRun.follow(home);
        // The keyguard is left unlocked here, unlike the GeTui test, so the push must show the top
        // banner activity rather than the lock-screen window.
        assertEquals(WindowTopActivity.class, banner.getClass());
        assertTrue(AppRun.visibleTexts(banner).contains("Amelia"));
        banner.findViewById(ViewIds.tv_window_top_look).performClick();
        Activity next = AppRun.follow(banner);
        // How many screens lie between the banner and the chat is not fixed by this test, so each
        // started activity is followed until a MessageContentActivity appears.
        while (!(next instanceof MessageContentActivity)) {
            next = AppRun.follow(next);
        }
        assertTrue(AppRun.visibleTexts(next).contains("Amelia"));
    }

    @Test
    public void aMessagePolledInTheBackgroundBecomesANotificationAndBadge() {
        AppRun.leaveApp(); // Home then sets the background loop
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Picks the alarm whose PendingIntent carries ACTION_NOTIFICATION; alarms without a
        // PendingIntent have a null operation and are skipped, and no match fails the test.
        ShadowAlarmManager.ScheduledAlarm loop = alarms.getScheduledAlarms().stream()
                .filter(a -> a.operation != null && AlarmReceiver.ACTION_NOTIFICATION.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().orElseThrow(() -> new AssertionError("no background loop"));
        // Firing it runs the receiver as if the poll interval had elapsed.
        alarms.fireAlarm(loop);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after fireAlarm returns, so waitFor polls for id 1 before
        // it is read.
        assertTrue(AppRun.waitFor(() -> shadowOf(manager).getNotification(1) != null));
        Notification notification = shadowOf(manager).getNotification(1);
        // The notification's custom RemoteViews are inflated against the application so their
        // title and content TextViews can be read.
        View shown = notification.contentView.apply(app, null);
        assertEquals("Amelia", ((TextView) shown.findViewById(ViewIds.notifyTitle)).getText().toString());
        // Her answer ends with a private photo; both are unread.
        assertEquals("[Private photo]", ((TextView) shown.findViewById(ViewIds.notifyContent)).getText().toString());
        TextView badge = home.findViewById(ViewIds.tab_rb_layout_3).findViewById(ViewIds.tv_msg_num_tab);
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString())));
        // A tap on it starts the app, whose running Home (singleTask) routes it to the message tab.
        Activity welcome = AppRun.start(WelcomeActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        // The welcome screen's onward intent is handed to the running Home through onNewIntent
        // instead of starting a second Home, as singleTask would do.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, AppRun.nextIntent(welcome, HomeActivity.class));
        // Home then starts itself again with the routed intent, delivered the same way; the
        // message tab is checked only after this second delivery.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, AppRun.nextIntent(home, HomeActivity.class));
        assertEquals(HomeActivity.HOME_TAB_MESSAGE, home.getCurrentTabId());
    }

    @Test
    public void aGeTuiPushOnTheLockedScreenShowsTheWindowThatOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        // A locked keyguard makes the push open the full WindowActivity instead of the top banner.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        List<String> pushes = server.pushes(BCApplication.getInstance().getCurrentUser().getId());
        GeTuiIntentService geTui = Robolectric.setupService(GeTuiIntentService.class);
        // The payload string goes in as UTF-8 bytes, the form a GTTransmitMessage carries.
        geTui.onReceiveMessageData(geTui, new GTTransmitMessage(pushes.get(pushes.size() - 1).getBytes(StandardCharsets.UTF_8)));
        Activity window = AppRun.follow(home);
        assertEquals(WindowActivity.class, window.getClass());
        assertTrue(AppRun.visibleTexts(window).contains("Amelia"));
        window.findViewById(ViewIds.ll_window_body).performClick();
        // Home is singleTask: the running Home gets the intent, routes it by "from" to itself
        // again, then to the chat.
        for (int i = 0; i < 2; i++) {
            // Each of the two rounds expects the next started activity to be Home and delivers it
            // to the existing Home; the chat is started only after both.
            Intent toHome = shadowOf(app).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, toHome);
        }
        Activity chat = AppRun.follow(home);
        assertEquals(MessageContentActivity.class, chat.getClass());
        // The chat's content can arrive after it opens, so the name is waited for instead of read
        // at once.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(chat).contains("Amelia")));
    }
}
