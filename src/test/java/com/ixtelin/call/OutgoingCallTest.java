/*
 * Drives the app's own outgoing voice call, then a video call, against a ReplacementServer. Amy is
 * the callee: she acts through server posts and a second RtcEngine that joins the call's channel.
 * The voice part checks her invitation push, the running clock, a gift paid from the bought
 * diamonds, minimising to a bubble and notification and back, and hanging up through the end
 * dialog. The video part derives the talk time from the balance that is left and idles the main
 * looper past it. Both parts share the one HomeActivity, the started holder and the diamond
 * balance, so their order matters.
 */
package com.ixtelin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.UserBase;
import com.ixtelin.realcall.AVCallFloatView;
import com.ixtelin.realcall.VideoChatActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** A voice and a video call started the way a profile or chat starts them (BCBaseActivity.videoChatLaunchApply). */
@RunWith(RobolectricTestRunner.class)
public class OutgoingCallTest extends WithServer {

    /**
     * Runs after each test and destroys the RtcEngine the test created, so no engine carries into
     * the next test.
     */
    @After
    public void stop() {
        RtcEngine.destroy();
    }

    @Test
    public void voiceCallSendsAGiftMinimisesAndHangsUpAndAVideoCallRunsOutOfTalkTime() throws Exception {
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);
        // The app's own account buys membership and 100 diamonds; the gift and the video call's
        // talk time below are both paid from these.
        TestStore.buy(server, "member_1m");
        TestStore.buy(server, "diamonds_100");
        Caller amy = Caller.member(server); // the one called, on her own device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // videoChatLaunchApply takes a UserBase, so one is filled with just Amy's server id and
        // nickname.
        UserBase her = new UserBase();
        her.setId(amy.id);
        her.setNickName(amy.nick);

        // Type 2 is voice, as in Caller.call; the screen is started asynchronously, so the started
        // intent is polled for below.
        home.videoChatLaunchApply(her, 2, 2);
        // A one-slot array lets the lambda keep the intent it finds; each poll consumes the next
        // started intent, so intents for other screens are skipped until the voice screen's turns
        // up.
        Intent[] started = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(VoiceChatActivity.class.getName())));
        // The controller is kept so the same instance can be cycled through its lifecycle after
        // the bubble tap.
        ActivityController<VoiceChatActivity> screen = Robolectric.buildActivity(VoiceChatActivity.class, started[0]).setup();
        VoiceChatActivity call = screen.get();
        assertTrue(AppRun.visibleTexts(call).contains(amy.nick));
        // The channel id from the serialized VideoConfig extra links Amy's invitation push, her
        // accept and the engine join below.
        String channel = ((VideoConfig) started[0].getSerializableExtra("videoConfig")).getChannelId();

        assertTrue(amy.pushes().stream().anyMatch(p -> p.contains(channel))); // her invitation
        assertEquals(1, amy.post("/msg/acceptVideoChat", "channelId=" + channel).get("isSucceed").getAsInt());
        // A second engine joins the same channel for Amy's side; the gift button is expected only
        // after her accept and this join.
        RtcEngine.create(RuntimeEnvironment.getApplication(), "test", new IRtcEngineEventHandler() {
        }).joinChannel(null, channel, "", 0);
        View gift = call.findViewById(ViewIds.tv_voice_follow);
        assertTrue(AppRun.waitFor(() -> gift.getVisibility() == View.VISIBLE));
        TextView clock = call.findViewById(ViewIds.tv_video_time);
        // With the colon removed, a clock of 00:07 parses as 7, so after idling 3 s the check
        // expects at least 10.
        int before = Integer.parseInt(clock.getText().toString().replace(":", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Integer.parseInt(clock.getText().toString().replace(":", "")) >= before + 3); // mm:ss, under a minute

        gift.performClick();
        assertTrue(AppRun.waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null));
        View gifts = ((DialogFragment) call.getSupportFragmentManager().findFragmentByTag("giftListDialog")).requireView();
        // firstGrid finds the gift grid wherever it sits inside the dialog's view.
        GridView grid = firstGrid(gifts);
        // Position 0 selects the first gift, which tv_give then sends; a balance below 100 shows
        // the server charged for it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.findViewById(ViewIds.tv_give).performClick();
        assertTrue(AppRun.waitFor(() -> diamonds() < 100));

        // Overlay permission is granted first so minimising can add the floating view; then one
        // notification and an AVCallFloatView window are expected.
        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(ViewIds.iv_voice_minimize).performClick();
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notices).size());
        AVCallFloatView bubble = floating();
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0)); // a tap brings the call back
        // The tap starts VoiceChatActivity again; the kept controller is cycled by hand to resume
        // the same instance, after which the notification and bubble must be gone.
        assertEquals(VoiceChatActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().restart().start().resume();
        assertEquals(0, shadowOf(notices).size());
        assertNull(floating());

        call.findViewById(ViewIds.ll_voice_refuse).performClick();
        // Idling lets the confirm dialog's fragment transaction commit so the tag lookup finds it.
        AppRun.idle();
        DialogFragment end = (DialogFragment) call.getSupportFragmentManager().findFragmentByTag("voiceEndHintDialog");
        end.requireView().findViewById(ViewIds.tv_voice_end_dialog_open).performClick();
        assertTrue(AppRun.waitFor(call::isFinishing));
        assertTrue(amy.pushes().stream().anyMatch(p -> p.contains("\"pushType\":6"))); // hung up

        // a video call: the clock runs down the minutes her diamonds buy (20 a minute), asks for the
        // rest 30 s before the end, and ends the call when that is used up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Talk time is whole minutes at 20 diamonds each: 90 diamonds gives 90 / 20 = 4 minutes,
        // 240 seconds, leaving 10 diamonds unused.
        int diamonds = diamonds(), seconds = diamonds / 20 * 60;
        home.videoChatLaunchApply(her, 1, 2);
        assertTrue(AppRun.waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(VideoChatActivity.class.getName())));
        VideoChatActivity video = Robolectric.buildActivity(VideoChatActivity.class, started[0]).setup().get();
        String room = ((VideoConfig) started[0].getSerializableExtra("videoConfig")).getChannelId();
        assertEquals(1, amy.post("/msg/acceptVideoChat", "channelId=" + room).get("isSucceed").getAsInt());
        RtcEngine amysCamera = RtcEngine.create(RuntimeEnvironment.getApplication(), "test", new IRtcEngineEventHandler() {
        });
        amysCamera.enableVideo();
        amysCamera.joinChannel(null, room, "", 0);
        assertTrue(AppRun.waitFor(() -> video.findViewById(ViewIds.rv_video_answer_after).getVisibility() == View.VISIBLE));
        // Idling seconds - 29 leaves 29 s of talk, just inside the 30-second warning; the next 31
        // s run 2 s past the end, so the screen must finish then and not before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 29));
        assertTrue(AppRun.waitFor(() -> AppRun.toastShows("30 seconds of talk time left")));
        assertFalse(video.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(AppRun.waitFor(video::isFinishing));
        // The charge is the whole minutes used: with 240 seconds, 240 / 60 * 20 = 80 diamonds.
        assertEquals(diamonds - seconds / 60 * 20, diamonds());
    }

    /**
     * Finds the bubble by reading WindowManagerGlobal's private mViews list of added window views;
     * null when none of them is an AVCallFloatView.
     */
    private static AVCallFloatView floating() {
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return (AVCallFloatView) windows.stream().filter(v -> v instanceof AVCallFloatView).findFirst().orElse(null);
    }

    /**
     * Depth-first search that returns the first GridView in child order, or null; the loop's
     * instanceof test keeps a leaf view from being cast.
     */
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

    /**
     * Reads the app account's balance from the server; checked exceptions are rethrown as
     * AssertionError so this can run inside waitFor lambdas.
     */
    private int diamonds() {
        try {
            return TestStore.post(server, "/gift/getGifts", "").get("diamondCount").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
