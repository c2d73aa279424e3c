/*
 * Calls HomeActivity.jumpMatchSuccess with a user parsed from JSON, follows the splash it starts,
 * and checks that the splash names Bianca. Tapping the splash's chat button must start
 * MessageContentActivity, finish the splash, and show her name in the chat.
 */
package com.ixtelin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The match-success splash Home shows after a mutual like leads into the chat. */
@RunWith(RobolectricTestRunner.class)
public class MatchSuccessTest extends WithServer {

    @Test
    public void splashOpensTheChat() throws Exception {
        HomeActivity home = AppRun.home(server);
        home.jumpMatchSuccess(new Gson().fromJson("{\"id\":\"5002\",\"nickName\":\"Bianca\",\"gender\":1}", UserBase.class), 2);
        Activity splash = AppRun.follow(home);
        // The failure message lists the splash's visible texts; containing the name is enough, as
        // it may sit inside a longer line.
        assertTrue(AppRun.visibleTexts(splash).toString(), AppRun.visibleTexts(splash).stream().anyMatch(t -> t.contains("Bianca")));
        splash.findViewById(ViewIds.tv_match_success_chat).performClick();
        Activity chat = AppRun.follow(splash);
        assertEquals(MessageContentActivity.class, chat.getClass());
        // The splash finishes itself on the tap, so only the chat is left running.
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.visibleTexts(chat).contains("Bianca"));
    }
}
