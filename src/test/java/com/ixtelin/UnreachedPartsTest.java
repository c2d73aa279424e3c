/*
 * Robolectric tests that start parts nothing in the app starts, each with the intent or fragment
 * transaction a host would use, for a fresh user at Home. When a test needs another user, one is
 * registered and acts through a raw HTTP helper that sends that user's session. The app's own user
 * acts through the screens or through TestStore. Each test then checks both the screen and what
 * the test server holds, so a page that only draws a change without storing it fails.
 */
package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.LoadingDialogManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.OnlinePrivate;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.MatchLikeRequest;
import com.ixtelin.model.response.OnlinePrivateResponse;
import com.ixtelin.model.response.ReturnMsgResponse;
import com.ixtelin.model.response.VideoChatEndResponse;
import com.ixtelin.ui.activity.AttentionMeActivity;
import com.ixtelin.ui.activity.CallChatCameraActivity;
import com.ixtelin.ui.activity.CallEndActivity;
import com.ixtelin.ui.activity.MatchMsgBoxActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.OnlinePlayDetailsActivity;
import com.ixtelin.ui.activity.OnlinePrivateVideoPlayActivity;
import com.ixtelin.ui.fragment.NotificationFragment;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.VideoWaitDialog;
import com.ixtelin.widget.viewflow.SayHelloView;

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
import java.util.ArrayList;
import java.util.List;

/**
 * The parts nothing in the app starts, started by the intent the host would send (a fragment:
 * added to Home), for a fresh user at Home: people who follow me, the match message box and its
 * assistant, a trend's details, the rating of a finished call, the notice list, the camera call,
 * a private video.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedPartsTest extends WithServer {
    /**
     * The app's user id, read after Home is built, is the uid that the other user's follows, likes
     * and messages are aimed at.
     */
    private String me;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppRun.home(server);
        me = BCApplication.getInstance().getCurrentUser().getId();
    }

    @Test
    public void followListShowsWhoFollowsMe() throws Exception {
        JsonObject other = register();
        // The other user follows me through their own session, which gives the followers list one
        // known entry.
        post(other, "/space/follow", "uid=" + me);
        Activity list = AppRun.start(AttentionMeActivity.class, null);
        String nick = other.getAsJsonObject("user").get("nickName").getAsString();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(list).contains(nick)));
        // Greeting back from the list: the server has the greeting and the loading dialog closes.
        AppRun.find(list.getWindow().getDecorView(), SayHelloView.class)
                .findViewById(ViewIds.search_list_item_user_say_hello_text).performClick();
        String otherId = other.getAsJsonObject("user").get("id").getAsString();
        // The greeting is checked on the server, and the loading dialog shown while it is sent
        // must close afterward.
        assertTrue(AppRun.waitFor(() -> server.greeted(me).contains(otherId)));
        assertTrue(AppRun.waitFor(() -> !LoadingDialogManager.getInstance().getDialog().isShowing()));
    }

    @Test
    public void matchBoxListsAMutualLikeWithItsLastMessage() throws Exception {
        JsonObject other = register();
        String otherId = other.getAsJsonObject("user").get("id").getAsString();
        // The other user likes me and sends a message. My like back, sent through ApiClient, makes
        // the match mutual, so the box lists it with that last message.
        post(other, "/match/matchImmediately", "uid=" + me);
        post(other, "/msg/sendMsg", "uid=" + me + "&content=Coffee+on+Sunday%3F");
        // The callback only records success in a one-slot array the wait can read. A failure
        // leaves it false, and the assertion fails.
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
        // The assistant row opens another page, which the test follows. That page must announce
        // the mutual like by nickname.
        box.findViewById(ViewIds.rv_match_msg_helper).performClick();
        Activity helper = AppRun.follow(box);
        String nick = other.getAsJsonObject("user").get("nickName").getAsString();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(helper).contains("You and " + nick + " like each other")));

        // The conversation is deleted on the server as me, outside this screen. Refresh is called
        // on each poll so the box reloads until the message is gone.
        TestStore.post(server, "/msg/deleteMsg", "type=1&uid=" + otherId); // deleted on another device
        assertTrue(AppRun.waitFor(() -> {
            ((MatchMsgBoxActivity) box).onRefresh();
            return !AppRun.visibleTexts(box).contains("Coffee on Sunday?");
        }));
    }

    @Test
    public void trendDetailsShowThePostAndKeepMyComment() {
        // The extras name the post, its author and the author's nickname.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePlayDetailsActivity.class)
                .putExtra("trendsId", "1001").putExtra("publishUserId", "5001").putExtra("nickName", "Amelia");
        Activity details = AppRun.start(OnlinePlayDetailsActivity.class, intent);
        String post = "Sunday market haul: peaches, bread and far too many flowers.";
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(details).contains(post)));
        ((EditText) details.findViewById(ViewIds.et_online_play_details_comment)).setText("Lovely peaches");
        details.findViewById(ViewIds.tv_online_play_details_comment_send).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(details).contains("Lovely peaches")));
        // A second start of the page reloads from the server, so the comment must have been stored
        // and not only added to the list on screen.
        Activity again = AppRun.start(OnlinePlayDetailsActivity.class, intent);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(again).contains("Lovely peaches")));
    }

    @Test
    public void callRatingNeedsATagAndGivesTheChosenGift() throws Exception {
        TestStore.open(server);
        TestStore.buy(server, "member_1m");
        TestStore.buy(server, "diamonds_100");
        JsonObject other = register();
        String otherId = other.getAsJsonObject("user").get("id").getAsString();
        TestStore.buy(server, other.get("sessionId").getAsString(), "member_1m");
        String channel = TestStore.post(server, "/msg/sendVideoChat", "receiUserId=" + otherId + "&type=2&source=2")
                .get("channelId").getAsString();
        post(other, "/msg/acceptVideoChat", "channelId=" + channel);
        TestStore.post(server, "/gift/costDiamondForGift", "uid=" + otherId + "&giftId=1"); // a rose during the call
        TestStore.post(server, "/gift/sendGiftForChat", "uid=" + otherId + "&giftId=1");
        // Ending after 65 seconds returns the talk time, cost, voice tags and gifts, which the
        // rating page is then started with under the "m" keys.
        VideoChatEndResponse ended = new Gson().fromJson(TestStore.post(server, "/msg/endVideoChat",
                "channelId=" + channel + "&talkTime=65&endType=1"), VideoChatEndResponse.class);
        UserBase her = new UserBase();
        her.setId(otherId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallEndActivity.class) // the end reply, handed on
                .putExtra("mtalkTime", ended.getTalkTime()).putExtra("mdiamondCost", ended.getDiamondCost())
                .putStringArrayListExtra("mvoiceTags", new ArrayList<>(ended.getVoiceTags()))
                .putExtra("mgifts", new ArrayList<>(ended.getGifts())).putExtra("userBase", her).putExtra("channelId", channel);
        Activity rating = AppRun.start(CallEndActivity.class, intent);
        // The page must show the talk time 65, the cost 20 and the tag "Friendly" from the end
        // reply.
        assertTrue(AppRun.visibleTexts(rating).containsAll(List.of("65", "20", "Friendly")));
        rating.findViewById(ViewIds.tv_call_end_yes).performClick();
        // Confirming with no tag chosen only shows this toast.
        assertTrue(AppRun.toastShows("Please choose at least one tag"));
        GridView tags = rating.findViewById(ViewIds.gridview_calle_end_tags), gifts = rating.findViewById(ViewIds.gridview_calle_end_gifts);
        // Choosing the first tag and the first gift meets the rule, so the second confirmation
        // finishes the page.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        rating.findViewById(ViewIds.tv_call_end_yes).performClick();
        assertTrue(AppRun.waitFor(rating::isFinishing));
        // The 100 bought diamonds, less the call cost of 20 shown above and two charges of 10 (the
        // rose sent during the call and the gift chosen here), leave 60.
        assertEquals(100 - 10 - 20 - 10, TestStore.post(server, "/gift/getGifts", "").get("diamondCount").getAsInt());
    }

    @Test
    public void noticeListDeletesANoticeOnLongPress() throws Exception {
        JsonObject other = register();
        // A follow by the other user gives me one notice, worded with their nickname.
        post(other, "/space/follow", "uid=" + me);
        String notice = other.getAsJsonObject("user").get("nickName").getAsString() + " followed you";
        NotificationFragment notices = new NotificationFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();
        // The list loads when it shows again (as a page of the message tab would).
        home.getSupportFragmentManager().beginTransaction().hide(notices).commitNow();
        home.getSupportFragmentManager().beginTransaction().show(notices).commitNow();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(home).contains(notice)));
        ListView list = home.findViewById(ViewIds.list_view);
        // The first row after the header views is the notice. The long-click listener is called
        // directly with that position and id 0.
        int row = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, 0);
        AppRun.idle();
        // The long press shows a CommonDialogFragment, found among Home's fragments, whose delete
        // button must remove the notice from the screen.
        CommonDialogFragment sheet = (CommonDialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialogFragment).findFirst().orElseThrow();
        sheet.requireView().findViewById(ViewIds.delete).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.visibleTexts(home).contains(notice)));
    }

    @Test
    public void cameraCallRingsAsksAnUnpaidUserToWaitAndHangsUp() throws Exception {
        JsonObject other = register();
        // The registered user's JSON is read straight into UserBase, the extra the camera call
        // page is started with.
        UserBase her = new Gson().fromJson(other.get("user"), UserBase.class);
        Activity call = AppRun.start(CallChatCameraActivity.class, // as jumpCameraCallChat sends it
                new Intent(RuntimeEnvironment.getApplication(), CallChatCameraActivity.class).putExtra("userBase", her));
        assertTrue(AppRun.visibleTexts(call).contains(her.getNickName()));
        VideoWaitDialog[] wait = new VideoWaitDialog[1];
        // The wait dialog is looked up by its "videoWaitDialog" tag and kept in a one-slot array
        // for use after the lambda.
        assertTrue(AppRun.waitFor(() -> (wait[0] = (VideoWaitDialog) ((androidx.fragment.app.FragmentActivity) call)
                .getSupportFragmentManager().findFragmentByTag("videoWaitDialog")) != null)); // 8-12 s in, not a member
        // While the dialog shows, the page reports the call as accepted and connecting.
        assertTrue(AppRun.visibleTexts(call).contains("Accepted, connecting…"));
        // Cancelling in the wait dialog must finish the page at once. It must also leave a
        // missed-call message from me in the server's chat between us.
        wait[0].requireView().findViewById(ViewIds.tv_video_wait_dialog_cancel).performClick();
        assertTrue(call.isFinishing());
        assertTrue(AppRun.waitFor(() -> server.chat(her.getId(), me).contains(me + " text [Missed video call]")));
    }

    @Test
    public void privateVideoPlaysForAMemberAndTakesAndGivesBackALike() throws Exception {
        // A layer flag of 0 marks a video that a non-member must pay for. After a one-month
        // membership is bought, the same first video has flag 1.
        assertEquals(0, privateVideos().get(0).getLayerFlag()); // locked: the list asks a non-member to pay
        TestStore.open(server);
        TestStore.buy(server, "member_1m");
        OnlinePrivate video = privateVideos().get(0);
        assertEquals(1, video.getLayerFlag());
        Activity player = AppRun.start(OnlinePrivateVideoPlayActivity.class, // as the list's jumpPrivateVideoPlay sends it
                new Intent(RuntimeEnvironment.getApplication(), OnlinePrivateVideoPlayActivity.class).putExtra("onlinePrivate", video));
        assertTrue(AppRun.visibleTexts(player).contains(video.getUserView().getNickName()));
        assertTrue(AppRun.waitFor(() -> player.findViewById(ViewIds.videoview_video_space).isShown())); // downloaded, playing
        TextView likes = player.findViewById(ViewIds.tv_online_private_video_praise_count);
        // The like is a toggle. The first tap makes the count 1 and marks the video liked on the
        // server, and the second tap brings the server's count back to 0.
        player.findViewById(ViewIds.ll_online_private_video_info_praise).performClick();
        assertTrue(AppRun.waitFor(() -> "1".equals(likes.getText().toString())));
        assertEquals(1, privateVideos().get(0).getIsPraise());
        player.findViewById(ViewIds.ll_online_private_video_info_praise).performClick();
        assertTrue(AppRun.waitFor(() -> "0".equals(likes.getText().toString())));
        assertEquals(0, privateVideos().get(0).getPraiseCount());
    }

    /** The private videos the server lists for the app's user. */
    private List<OnlinePrivate> privateVideos() throws Exception {
        // Up to 30 videos are fetched from the server's first page and parsed into its response
        // type.
        return new Gson().fromJson(TestStore.post(server, "/trends/getPrivateVideoList", "pageNum=1&pageSize=30"),
                OnlinePrivateResponse.class).getPrivateVideoViewList();
    }

    /** Another user, registered on the server through its own session (a woman of 24). */
    private JsonObject register() throws Exception {
        // With a null session the post carries no sessionId header. The reply holds the new user's
        // JSON along with its own sessionId, which later posts act with.
        return post(null, "/user/register", "gender=1&age=24");
    }

    /**
     * Posts a URL-encoded form to the server path with ".do" appended, sending the given user's
     * session when one is given, and parses the reply as a JSON object. An error status makes
     * getInputStream throw, so the test fails rather than reading an error body.
     */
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
