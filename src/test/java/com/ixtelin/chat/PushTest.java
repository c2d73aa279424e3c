package com.ixtelin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.firebase.service.FCMMessagingService;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.WindowTopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ReplacementServer;

/** M2: a new message reaches the user by push: the in-app banner, which opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ReplacementServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        home = AppRun.home(server);
        server.pushes(BCApplication.getInstance().getCurrentUser().getId()); // (none yet)
        // The user writes to Amelia from another device; she answers.
        TestStore.post(server, "/msg/sendMsg", "uid=5001&content=Hello");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushShowsTheBannerThatOpensTheChat() {
        List<String> pushes = server.pushes(BCApplication.getInstance().getCurrentUser().getId());
        String payload = pushes.get(pushes.size() - 1);
        Bundle fcm = new Bundle();
        fcm.putString("data", payload);
        fcm.putString("gcm.notification.body", JsonParser.parseString(payload).getAsJsonObject().get("pushContent").getAsString());
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        Activity banner = AppRun.follow(home);
        assertEquals(WindowTopActivity.class, banner.getClass());
        assertTrue(AppRun.visibleTexts(banner).contains("Amelia"));
        banner.findViewById(ViewIds.tv_window_top_look).performClick();
        Activity next = AppRun.follow(banner);
        while (!(next instanceof MessageContentActivity)) {
            next = AppRun.follow(next);
        }
        assertTrue(AppRun.visibleTexts(next).contains("Amelia"));
    }
}
