package com.ixtelin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.request.MatchLikeRequest;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.ui.activity.AttentionMeActivity;
import com.ixtelin.ui.activity.MatchMsgBoxActivity;
import com.ixtelin.ui.activity.OnlinePlayDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ReplacementServer;

/**
 * The screens nothing in the app starts, started by the intent the host would send, for a fresh
 * user at Home: people who follow me, the match message box and its assistant, a trend's details.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedPartsTest {
    private ReplacementServer server;
    private String me;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.home(server);
        me = BCApplication.getInstance().getCurrentUser().getId();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followListShowsWhoFollowsMe() throws Exception {
        JsonObject other = register();
        post(other, "/space/follow", "uid=" + me);
        Activity list = AppRun.start(AttentionMeActivity.class, null);
        String nick = other.getAsJsonObject("user").get("nickName").getAsString();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(list).contains(nick)));
    }

    @Test
    public void matchBoxListsAMutualLikeWithItsLastMessage() throws Exception {
        JsonObject other = register();
        String otherId = other.getAsJsonObject("user").get("id").getAsString();
        post(other, "/match/matchImmediately", "uid=" + me);
        post(other, "/msg/sendMsg", "uid=" + me + "&content=Coffee+on+Sunday%3F");
        boolean[] liked = new boolean[1];
        ApiClient.getInstance().matchImmediately(new MatchLikeRequest(otherId), ReturnMsgResponse.class,
                new com.base.http.HttpCallback() {
                    public void onResponeStart(String api) { }
                    public void onLoading(String api, long count, long current) { }
                    public void onSuccess(String api, Object o) { liked[0] = true; }
                    public void onFailure(String api, Throwable t, int no, String msg) { }
                });
        assertTrue(AppRun.waitFor(() -> liked[0]));
        Activity box = AppRun.start(MatchMsgBoxActivity.class, null);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(box).contains("Coffee on Sunday?")));
        box.findViewById(ViewIds.rv_match_msg_helper).performClick();
        Activity helper = AppRun.follow(box);
        String nick = other.getAsJsonObject("user").get("nickName").getAsString();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(helper).contains("You and " + nick + " like each other")));
    }

    @Test
    public void trendDetailsShowThePostAndKeepMyComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePlayDetailsActivity.class)
                .putExtra("trendsId", "1001").putExtra("publishUserId", "5001").putExtra("nickName", "Amelia");
        Activity details = AppRun.start(OnlinePlayDetailsActivity.class, intent);
        String post = "Sunday market haul: peaches, bread and far too many flowers.";
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(details).contains(post)));
        ((EditText) details.findViewById(ViewIds.et_online_play_details_comment)).setText("Lovely peaches");
        details.findViewById(ViewIds.tv_online_play_details_comment_send).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(details).contains("Lovely peaches")));
        Activity again = AppRun.start(OnlinePlayDetailsActivity.class, intent);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(again).contains("Lovely peaches")));
    }

    /** Another user, registered on the server through its own session (a woman of 24). */
    private JsonObject register() throws Exception {
        return post(null, "/user/register", "gender=1&age=24");
    }

    private JsonObject post(JsonObject as, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + ".do").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (as != null) {
            c.setRequestProperty("sessionId", as.get("sessionId").getAsString());
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
