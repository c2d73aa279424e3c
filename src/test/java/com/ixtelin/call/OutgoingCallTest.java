package com.ixtelin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.realcall.VideoConfig;
import com.ixtelin.realcall.VoiceChatActivity;
import com.ixtelin.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import server.ReplacementServer;

/** C1: a voice call started the way a profile or chat starts it (BCBaseActivity.videoChatLaunchApply). */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest {

    private ReplacementServer server;

    @After
    public void stop() {
        RtcEngine.destroy();
        server.stop();
    }

    @Test
    public void voiceCallConnectsCountsSendsAGiftMinimisesAndHangsUp() throws Exception {
        server = AppRun.server();
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);
        TestStore.buy(server, "member_1m");
        TestStore.buy(server, "diamonds_100");
        Caller amy = Caller.member(server); // the one called, on her own device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserBase her = new UserBase();
        her.setId(amy.id);
        her.setNickName(amy.nick);

        home.videoChatLaunchApply(her, 2, 2);
        Intent[] started = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(VoiceChatActivity.class.getName())));
        ActivityController<VoiceChatActivity> screen = Robolectric.buildActivity(VoiceChatActivity.class, started[0]).setup();
        VoiceChatActivity call = screen.get();
        assertTrue(AppRun.visibleTexts(call).contains(amy.nick));
        String channel = ((VideoConfig) started[0].getSerializableExtra("videoConfig")).getChannelId();

        assertTrue(amy.pushes().stream().anyMatch(p -> p.contains(channel))); // her invitation
        assertEquals(1, amy.post("/msg/acceptVideoChat", "channelId=" + channel).get("isSucceed").getAsInt());
        RtcEngine.create(RuntimeEnvironment.getApplication(), "test", new IRtcEngineEventHandler() {
        }).joinChannel(null, channel, "", 0);
        View gift = call.findViewById(ViewIds.tv_voice_follow);
        assertTrue(AppRun.waitFor(() -> gift.getVisibility() == View.VISIBLE));
        TextView clock = call.findViewById(ViewIds.tv_video_time);
        int before = Integer.parseInt(clock.getText().toString().replace(":", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Integer.parseInt(clock.getText().toString().replace(":", "")) >= before + 3); // mm:ss, under a minute

        gift.performClick();
        assertTrue(AppRun.waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null));
        View gifts = ((DialogFragment) call.getSupportFragmentManager().findFragmentByTag("giftListDialog")).requireView();
        GridView grid = firstGrid(gifts);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.findViewById(ViewIds.tv_give).performClick();
        assertTrue(AppRun.waitFor(() -> diamonds() < 100));

        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(ViewIds.iv_voice_minimize).performClick();
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notices).size());
        screen.pause().stop().restart().start().resume(); // back from the floating window
        assertEquals(0, shadowOf(notices).size());

        call.findViewById(ViewIds.ll_voice_refuse).performClick();
        AppRun.idle();
        DialogFragment end = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("voiceEndHintDialog");
        end.requireView().findViewById(ViewIds.tv_voice_end_dialog_open).performClick();
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertTrue(amy.pushes().stream().anyMatch(p -> p.contains("\"pushType\":6"))); // hung up
    }

    private static GridView firstGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            GridView g = firstGrid(((android.view.ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    private int diamonds() {
        try {
            return TestStore.post(server, "/gift/getGifts", "").get("diamondCount").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
