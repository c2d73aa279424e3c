/*
 * Plays the receiving side of calls signalled through the test server: a Caller member places
 * invitations, and Caller.delivered or deliver hands the pending pushes to the app. Four cases run
 * in order on one logged-in user: a refused voice invitation before membership is bought, an
 * answered video call after buying, a call the caller ends, and a call the caller cancels before
 * it is answered. Each call returns a channel id, and the app's screens must join that channel or
 * close as the case requires.
 */
package com.ixtelin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.realcall.VideoChatActivity;
import com.ixtelin.realcall.VideoConfig;
import com.ixtelin.realcall.VideoInvitationActivity;
import com.ixtelin.realcall.VoiceStrategyInviteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/** Incoming invitations from the server's call signalling, handed to PushDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class CallInvitationTest extends WithServer {

    @After
    public void stop() {
        // Releases the engine the test created for the caller, so it does not outlive the test.
        RtcEngine.destroy();
    }

    @Test
    public void refuseAcceptAndTheCallersCancel() throws Exception {
        TestStore.open(server);
        AppRun.home(server);
        String me = BCApplication.getInstance().getCurrentUser().getId();
        Caller amy = Caller.member(server);

        // not a member yet: a voice call rings as the members' voice invitation; refusing tells her
        amy.call(me, 2);
        VoiceStrategyInviteActivity strategy = Caller.delivered(server, me, VoiceStrategyInviteActivity.class);
        assertTrue(AppRun.visibleTexts(strategy).contains(amy.nick));
        strategy.findViewById(ViewIds.tv_voice_strategy_refuse).performClick();
        assertTrue(strategy.isFinishing());
        assertTrue(AppRun.waitFor(() -> amy.pushes().stream().anyMatch(p -> p.contains("\"pushType\":4"))));

        // a member: her video call is an invitation; answering joins her channel
        TestStore.buy(server, "member_1m");
        // Camera and microphone must be granted before the video invitation is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String channel = amy.call(me, 1);
        // A one-element array lets the anonymous handler set a flag that the wait below can read.
        boolean[] heard = new boolean[1];
        RtcEngine amysPhone = RtcEngine.create(RuntimeEnvironment.getApplication(), "test", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard[0] = true;
            }
        });
        // The caller's engine joins the channel first, so the app joining on answer fires
        // onUserJoined.
        amysPhone.joinChannel(null, channel, "", 0);
        VideoInvitationActivity invite = Caller.delivered(server, me, VideoInvitationActivity.class);
        assertTrue(AppRun.visibleTexts(invite).contains(amy.nick));
        invite.findViewById(ViewIds.tv_video_listen).performClick();
        assertTrue(AppRun.waitFor(invite::isFinishing));
        VideoChatActivity talk = (VideoChatActivity) AppRun.follow(invite);
        assertEquals(channel, ((VideoConfig) talk.getIntent().getSerializableExtra("videoConfig")).getChannelId());
        assertTrue(AppRun.waitFor(() -> heard[0]));
        talk.findViewById(ViewIds.iv_video_refuse).performClick(); // hang up
        assertTrue(AppRun.waitFor(talk::isFinishing));

        // she hangs up first: the call screen closes, and her next invitation still rings
        String third = amy.call(me, 1);
        VideoInvitationActivity answered = Caller.delivered(server, me, VideoInvitationActivity.class);
        answered.findViewById(ViewIds.tv_video_listen).performClick();
        VideoChatActivity hungUp = (VideoChatActivity) AppRun.follow(answered);
        // The caller ends the answered call through the server; deliver then passes that push to
        // the app.
        amy.post("/msg/endVideoChat", "channelId=" + third + "&talkTime=5&endType=1");
        Caller.deliver(server, me);
        assertTrue(AppRun.waitFor(hungUp::isFinishing));

        // her next call is cancelled before it is answered: the invitation closes
        String second = amy.call(me, 1);
        VideoInvitationActivity ringing = Caller.delivered(server, me, VideoInvitationActivity.class);
        assertFalse(ringing.isFinishing());
        amy.post("/msg/cancelVideoChat", "channelId=" + second + "&cancelType=1&receiUserId=" + me);
        Caller.deliver(server, me);
        // Checked without waiting, unlike the earlier cases: delivery alone must have closed the
        // invitation.
        assertTrue(ringing.isFinishing());
    }
}
