/*
 * Places two video calls from Amy to the app's signed-in user and delivers each through the push
 * dispatcher, which must open CallChatActivity. Declining the first must push a refusal to Amy and
 * broadcast CANCEL_VIDEO_MSG carrying her uid. Answering the second must start a screen whose
 * fromSrc is "2".
 */
package com.ixtelin.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.Message;
import com.ixtelin.ui.activity.CallChatActivity;
import com.ixtelin.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video call to a user who is not a member rings as the pushed members-only call screen. */
@RunWith(RobolectricTestRunner.class)
public class PushedCallTest extends WithServer {

    @Test
    public void declineTellsTheCallerAndAnswerLeadsToTheVipPage() throws Exception {
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);
        String me = BCApplication.getInstance().getCurrentUser().getId();
        Caller amy = Caller.member(server);

        amy.call(me, 1);
        // delivered fails unless the pushes start a CallChatActivity, and then brings that screen
        // up from the started intent.
        CallChatActivity ring = Caller.delivered(server, me, CallChatActivity.class);
        assertTrue(AppRun.visibleTexts(ring).contains(amy.nick));
        ring.findViewById(ViewIds.tv_hangup).performClick();
        // The screen is already finishing right after the click, so the decline finishes it
        // synchronously.
        assertTrue(ring.isFinishing());
        assertTrue(AppRun.waitFor(() -> amy.pushes().stream().anyMatch(p -> p.contains("\"pushType\":4")))); // refused
        // The decline also broadcasts the call as a message to keep; its tempMessage must name Amy
        // as the other user.
        Intent saved = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.base.CANCEL_VIDEO_MSG".equals(i.getAction())).findFirst().orElseThrow();
        assertEquals(amy.id, ((Message) saved.getSerializableExtra("tempMessage")).getUid());

        amy.call(me, 1);
        CallChatActivity again = Caller.delivered(server, me, CallChatActivity.class);
        again.findViewById(ViewIds.tv_listen).performClick();
        assertEquals("2", shadowOf(again).getNextStartedActivity().getStringExtra("fromSrc"));
    }
}
