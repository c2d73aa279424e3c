/*
 * Robolectric tests for four more parts nothing in the app starts, each reached for a fresh user
 * at Home. Two map fragments are added over Home. The question-and-answer page is put into a chat
 * by a reflective call to the chat's addFragment. The screen-listener service is started directly.
 * The map and chat tests compare what the pages show with what the test server returns, and the
 * service test reads the scheduled alarms from Robolectric's ShadowAlarmManager.
 */
package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixtelin.model.UserBase;
import com.ixtelin.receiver.AlarmReceiver;
import com.ixtelin.service.ScreenListenerServer;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.fragment.MapNearbyGridFragment;
import com.ixtelin.ui.fragment.MapTabFragment;
import com.ixtelin.ui.fragment.MessageContenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.stream.Collectors;

/**
 * More parts nothing in the app starts, for a fresh user at Home: the map tab of nearby users and
 * the nearby "radar" page (fragments added to Home), the question-and-answer chat (added to the
 * chat as MessageContentActivity.getFragmentByTag builds it) and the service that keeps the
 * polling loops set (started as the host would).
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedMapsTest extends WithServer {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppRun.home(server);
    }

    @Test
    public void mapTabPlacesNearbyUsersAndACardLeadsToTheChat() throws Exception {
        // The first user the server lists nearby is the one whose card the first avatar must open.
        String nearest = TestStore.post(server, "/nearby/getNearbyUser", "pageNum=0&pageSize=0").getAsJsonArray("listUser")
                .get(0).getAsJsonObject().getAsJsonObject("userBase").get("nickName").getAsString();
        show(new MapTabFragment());
        // The map page: a background, then one avatar per user (up to ten), then my location marker.
        FrameLayout map = AppRun.find(home.findViewById(ViewIds.map_tab_pager), FrameLayout.class);
        assertTrue(AppRun.waitFor(() -> map.getChildCount() > 2));
        map.getChildAt(1).performClick();
        AppRun.idle();
        assertTrue(AppRun.dialogTexts().contains(nearest));
        // "Say hi" is tapped inside the latest dialog's window, and the chat that opens must name
        // the same user.
        AppRun.tap(dialogRoot(), "Say hi");
        Activity chat = AppRun.next(home, MessageContentActivity.class);
        assertTrue(AppRun.visibleTexts(chat).contains(nearest));
    }

    @Test
    public void nearbyRadarOffersSvipToWhoIsNotVip() {
        show(new MapNearbyGridFragment());
        View upsell = home.findViewById(ViewIds.ll_two_map_nearby);
        // For a user who is not VIP, the upsell is shown and the nearby list is hidden. Tapping
        // "Open SVIP" must lead to the purchase page.
        assertTrue(AppRun.waitFor(() -> upsell.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.findViewById(ViewIds.rv_map_nearby).getVisibility());
        AppRun.tap(upsell, "Open SVIP");
        AppRun.nextIntent(home, BuyServiceActivity.class);
    }

    @Test
    public void questionsAnsweredInTheQaChatAreKept() throws Exception {
        // A second user is registered with no session so that the chat has someone on the other
        // side.
        JsonObject other = TestStore.post(server, null, "/user/register", "gender=1&age=24");
        UserBase her = new UserBase();
        her.setId(other.getAsJsonObject("user").get("id").getAsString());
        her.setNickName(other.getAsJsonObject("user").get("nickName").getAsString());
        Activity chat = AppRun.start(MessageContentActivity.class,
                new Intent(home, MessageContentActivity.class).putExtra("userBase", her));
        // addFragment is called by reflection with the tag and container that getFragmentByTag
        // would use, which puts the QA page into the chat.
        ReflectionHelpers.callInstanceMethod(chat, "addFragment", ClassParameter.from(String.class, "MessageQaFragment"),
                ClassParameter.from(int.class, ViewIds.fragment_container));
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(chat).containsAll(
                List.of("What does a perfect weekend look like for you?", "With friends"))));
        ListView answers = chat.findViewById(ViewIds.msg_answer_listview);
        // Skipping the header views, this picks the third answer row. The server is then expected
        // to hold "With friends" as the QA message at index 1.
        int row = answers.getHeaderViewsCount() + 2;
        answers.performItemClick(answers.getChildAt(row), row, row);
        // The answer sent, the chat shows its ordinary page.
        assertTrue(AppRun.waitFor(() -> fragmentIn(chat) instanceof MessageContenFragment));
        JsonObject qa = TestStore.post(server, "/msg/getMsgQA", "uid=" + her.getId());
        assertEquals("With friends", qa.getAsJsonArray("listQaMsg").get(1).getAsJsonObject().get("msg").getAsString());
    }

    @Test
    public void screenListenerSetsThePollingLoopsAgainWhenTheClockChanges() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(manager);
        // Alarms that are already set are cancelled first, so the assertions count only the ones
        // this service sets.
        alarms.getScheduledAlarms().forEach(a -> manager.cancel(a.operation)); // (a restart clears them)
        // startCommand runs the service's onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ScreenListenerServer.class).create().startCommand(0, 1);
        List<String> all = List.of(AlarmReceiver.ACTION_LOOP, AlarmReceiver.ACTION_NOTIFICATION, AlarmReceiver.ACTION_VIDEO_LOOP);
        // loops returns the actions sorted, so the scheduling order does not matter, but the
        // expected list must be written in sorted order.
        assertEquals(all, loops(alarms));
        alarms.getScheduledAlarms().forEach(a -> manager.cancel(a.operation));
        // After the alarms are cleared again, a clock-change broadcast must make the service set
        // all three once more.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        AppRun.idle();
        assertEquals(all, loops(alarms));
    }

    private void show(Fragment fragment) {
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppRun.idle();
    }

    private static View dialogRoot() {
        // Reads the decor view of the most recently shown dialog so that its buttons can be found
        // by their text.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static Fragment fragmentIn(Activity chat) {
        return ((MessageContentActivity) chat).getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    private static List<String> loops(ShadowAlarmManager alarms) {
        // Each scheduled alarm's PendingIntent is unwrapped to the intent it was made with, and
        // that intent's action is kept.
        return alarms.getScheduledAlarms().stream().map(a -> shadowOf(a.operation).getSavedIntent().getAction())
                .sorted().collect(Collectors.toList());
    }
}
