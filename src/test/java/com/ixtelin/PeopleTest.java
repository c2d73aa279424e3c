/*
 * Robolectric tests of the people screens reached from Home: another user's profile and its
 * buttons, my photos full screen, a profile video, visitors, who liked me and the charm list. Each
 * test starts from the Home screen that setUp reaches against the server inherited from
 * WithServer, opens a screen through one of Home's jump methods via open, then clicks views and
 * checks visible texts, started intents and dialogs. Server state is arranged or checked directly
 * with JSON POSTs (register, call, post), and membership is bought through TestStore, so one test
 * can compare what a non-member and a member get on the same screen.
 */
package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.base.http.HttpCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.User;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.CharmActivity;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;
import com.ixtelin.ui.activity.VideoActivity;
import com.ixtelin.widget.dialog.CharmHintVipDialog;
import com.ixtelin.widget.dialog.CharmPaiDialog;
import com.ixtelin.widget.dialog.ReportPromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** People: a profile, photos and a video full screen, visitors, who likes me, charm list. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends WithServer {
    /**
     * Set fresh in setUp for each test; every screen under test is opened from it.
     */
    private HomeActivity home;
    /**
     * The user Home was reached with; its id is the uid the helper calls send, and its nickname is
     * looked for on the charm list.
     */
    private User me;

    /**
     * Runs before each test, so each test gets its own freshly reached Home and current user.
     */
    @Before
    public void setUp() throws Exception {
        // the user allowed what the app asks for, so no permission screen comes in between
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
        // Reaches Home against this test's server; the current user is read only after this, since
        // it is set on the way.
        home = AppRun.home(server);
        me = BCApplication.getInstance().getCurrentUser();
    }

    /** The screen that one of Home's starters (BCBaseActivity.jumpXxx) opens. */
    private Activity open(Runnable jump) {
        // getNextStartedActivity removes each intent it returns, so this drains every start Home
        // has queued so far; afterwards the only queued start is the one jump makes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened by itself
        }
        // The jump only queues an intent; AppRun.follow then starts the screen it names and
        // returns it.
        jump.run();
        return AppRun.follow(home);
    }

    /** Amelia's profile (/space/userInfo), and what its buttons do for a user who is not a member. */
    @Test
    public void profile() {
        // user builds a UserBase holding only the id, which is enough for the jump; the 1 is
        // passed through as jumpUserSpace expects.
        UserSpaceInfoActivity space = (UserSpaceInfoActivity) open(() -> home.jumpUserSpace(user("5001"), 1));
        // The profile loads asynchronously, so the name is waited for before the other texts are
        // checked in one go.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(space).contains("Amelia")));
        assertTrue(AppRun.visibleTexts(space).containsAll(List.of("Markets", "Religion · Christianity", "Cats or dogs?",
                "Private photos are visible to VIP members only", "Follow")));
        // A height above zero shows the tags view was laid out with content, not just present.
        assertTrue(space.findViewById(ViewIds.tags_user_space_view).getHeight() > 0); // the interests' rows

        // The same button toggles: first click follows and relabels it, the second click reverts
        // it, so the test ends where it began.
        click(space, ViewIds.user_space_info_tv);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(space).contains("Unfollow")));
        click(space, ViewIds.user_space_info_tv);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(space).contains("Follow")));

        // Waiting on visibility rather than a text, since the greet and chat buttons are separate
        // views that swap.
        click(space, ViewIds.im_user_space_send_msg); // greet; then the chat button replaces it
        assertTrue(AppRun.waitFor(() -> space.findViewById(ViewIds.im_user_space_hi_msg).getVisibility() == View.VISIBLE));
        // started consumes the queued intent, so a later started call sees only starts made after
        // this point.
        click(space, ViewIds.im_user_space_hi_msg);
        assertTrue(started(space, MessageContentActivity.class));

        // Both locked actions send a non-member to the purchase screen; each check consumes its
        // own started intent.
        click(space, ViewIds.rl_user_info_photo); // calls are for members
        assertTrue(AppRun.waitFor(() -> started(space, BuyServiceActivity.class)));
        tapItem(space, ViewIds.fg_space_private_photo, 0); // a locked photo
        assertTrue(AppRun.waitFor(() -> started(space, BuyServiceActivity.class)));
        // Videos are open to a non-member, so this tap starts playback at once and no wait is
        // needed.
        tapItem(space, ViewIds.grid_user_space_video, 0);
        assertTrue(started(space, VideoActivity.class));

        menu(space, ViewIds.upgraded_members); // report: a reason, send, the prompt
        ((RadioGroup) dialog(space).getView().findViewById(ViewIds.tag_layout)).getChildAt(1).performClick();
        // Both steps read dialog again because the reason dialog and the prompt share the fragment
        // tag "dialog"; the wait then sees the same tag holding a ReportPromptDialog.
        dialog(space).getView().findViewById(ViewIds.sure).performClick();
        assertTrue(AppRun.waitFor(() -> dialog(space) instanceof ReportPromptDialog));
        // Dismissed so the confirm dialog the next menu item shows under the same tag is the one
        // found.
        dialog(space).dismiss();

        // Taken before blocking so the later waits can only match texts shown after this point,
        // not earlier ones.
        List<String> shown = AppRun.windowTextsFromNow();
        // The same menu item blocks and unblocks; each time a confirm dialog asks first, reached
        // through getDialog because its button is in the dialog's window.
        menu(space, ViewIds.neglect_not_read); // block, then unblock
        dialog(space).getDialog().findViewById(ViewIds.btn_ok).performClick();
        assertTrue(AppRun.waitFor(() -> shown.contains("Blocked")));
        menu(space, ViewIds.neglect_not_read);
        dialog(space).getDialog().findViewById(ViewIds.btn_ok).performClick();
        // Ends unblocked, mirroring the follow toggle above.
        assertTrue(AppRun.waitFor(() -> shown.contains("Unblocked")));
    }

    /** My photos full screen, from my own profile; deleting one. */
    @Test
    public void photosFullScreen() {
        // Two photos are put on my profile first, so the grid count and the preview title have
        // known values.
        AppRun.uploadPhoto(2, "a.png");
        AppRun.uploadPhoto(2, "b.png");
        UserSpaceInfoActivity space = (UserSpaceInfoActivity) open(() -> home.jumpUserSpace(me, 1));
        GridView photos = space.findViewById(ViewIds.fg_space_private_photo);
        // The adapter fills after the profile request returns, so the count is waited for.
        assertTrue(AppRun.waitFor(() -> photos.getAdapter().getCount() == 2));
        // Position 1 is the second of two photos, hence the title "2/2" below.
        tapItem(space, ViewIds.fg_space_private_photo, 1);
        // Follows from the profile, not from Home, since the profile starts the preview.
        ImagePreviewActivity preview = (ImagePreviewActivity) AppRun.follow(space);
        assertEquals("2/2", ((TextView) preview.findViewById(ViewIds.title_name)).getText().toString());

        click(preview, ViewIds.btn_delete_image);
        // The delete confirm is a tagged dialog fragment; its OK button sits in the dialog's
        // window.
        dialog(preview).getDialog().findViewById(ViewIds.btn_ok).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.toastShows("Photo deleted")));
        assertTrue(preview.isFinishing()); // the one deleted was the last shown
        // Asks the server itself: of the two photos uploaded above, one deleted leaves a listImage
        // of size 1.
        assertEquals(1, call("/space/userInfo", me.getId(), null).getAsJsonObject("user").getAsJsonArray("listImage").size());
    }

    /** The profile's video, downloaded into the cache and played; the second time from the cache. */
    @Test
    public void videoFullScreen() throws Exception {
        UserSpaceInfoActivity space = (UserSpaceInfoActivity) open(() -> home.jumpUserSpace(user("5001"), 1));
        GridView videos = space.findViewById(ViewIds.grid_user_space_video);
        // One seeded video for this user, so the test can tap position 0.
        assertTrue(AppRun.waitFor(() -> videos.getAdapter().getCount() == 1));
        tapItem(space, ViewIds.grid_user_space_video, 0);
        // The intent is kept rather than followed so the same intent can start the player a second
        // time below.
        Intent play = shadowOf(space).getNextStartedActivity();
        VideoActivity video = AppRun.start(VideoActivity.class, play);
        // The video path is only set after the download finishes, so it is null until then.
        assertTrue(AppRun.waitFor(() -> playing(video) != null));
        File file = new File(playing(video));
        // The file must lie under the app's cache directory, where the second start finds it.
        assertTrue(file.getPath().startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        // Matching the seed file's size shows the whole file was written, not a part.
        assertEquals(Files.size(Paths.get("stubs/server/seed-amelia.mp4")), file.length());

        // With the server stopped the second start cannot download, so reaching the same path
        // proves it played from the cache.
        server.stop();
        VideoActivity again = AppRun.start(VideoActivity.class, play);
        assertTrue(AppRun.waitFor(() -> file.getPath().equals(playing(again))));
    }

    /** A visitor shows up; opening it is for members, and a member gets the visitor's profile. */
    @Test
    public void visitors() throws Exception {
        // Another user, gender 1, registered straight at the server; its session is used to act as
        // that user.
        String other = register(1);
        // That user fetches my profile, which the server records as a visit to me.
        call("/space/userInfo", me.getId(), other);
        Activity visitors = open(() -> home.jumpVisitorMeActivity());
        GridView grid = visitors.findViewById(ViewIds.fg_visit_me_photo);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 1));
        // The count label reads the one visitor registered above.
        assertEquals("1", ((TextView) visitors.findViewById(ViewIds.tv_visit_me_count)).getText().toString());
        tapItem(visitors, ViewIds.fg_visit_me_photo, 0);
        // A non-member's tap on a visitor goes to the purchase screen.
        assertTrue(AppRun.waitFor(() -> started(visitors, BuyServiceActivity.class)));

        // After buying, the same tap on the same grid now opens the visitor's profile.
        becomeMember();
        tapItem(visitors, ViewIds.fg_visit_me_photo, 0);
        assertTrue(AppRun.waitFor(() -> started(visitors, UserSpaceInfoActivity.class)));
    }

    /** Who liked me: locked for a user who is not a member; a member matches back. */
    @Test
    public void whoLikesMe() throws Exception {
        String other = register(1);
        // The other user likes me through the match call, so my who-likes-me list has one row.
        call("/match/matchImmediately", me.getId(), other);
        Activity locked = open(() -> home.jumpWhoLoveMe());
        RecyclerView list = locked.findViewById(ViewIds.rv_who_love_me);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // For a non-member the unlock hint shows and the row's name is masked as "***".
        assertEquals(View.VISIBLE, locked.findViewById(ViewIds.lin_hint_onlock_love).getVisibility());
        assertTrue(AppRun.visibleTexts(locked).contains("***"));
        // Tapping her locked row and coming back to the list loads it again, without adding her twice.
        list.measure(0, 0);
        // A RecyclerView creates its child rows only when laid out, so without measure and layout
        // getChildAt(0) would be null.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(ViewIds.tv_who_love_rv_pair).performClick();
        // Pausing and resuming stands in for coming back from the screen the locked row opened;
        // the resume reloads the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(locked);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(locked);
        // waitFor gives false when the condition never holds, so this asserts the count stays at 1
        // and the reload did not add her again.
        assertFalse(AppRun.waitFor(50, () -> list.getAdapter().getItemCount() != 1));

        becomeMember();
        Activity likes = open(() -> home.jumpWhoLoveMe());
        RecyclerView rows = likes.findViewById(ViewIds.rv_who_love_me);
        // A freshly opened list for the member, which loads the same one row.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(ViewIds.tv_who_love_rv_pair).performClick();
        // Matching back makes a pair, and the server answers with this toast.
        assertTrue(AppRun.waitFor(() -> AppRun.toastShows("It's a match!")));
        // The matched user leaves the list, so 1 row becomes 0.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The goddess list, the member hint, my rank on my own list. */
    @Test
    public void charmList() {
        CharmActivity charm = (CharmActivity) open(() -> home.jumpCharmActivity());
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(charm).containsAll(List.of("Amelia", "Bianca", "Clara"))));
        // On the list shown first my rank badge is hidden; it shows after switching to the week
        // list.
        assertEquals(View.GONE, charm.findViewById(ViewIds.img_charm_me_pai).getVisibility());

        // The member hint is posted with a delay, so the main looper is run 3 seconds ahead to
        // show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the member hint
        DialogFragment hint = (DialogFragment) charm.getSupportFragmentManager().findFragmentByTag("charmHintVipDialog");
        assertTrue(hint instanceof CharmHintVipDialog);
        hint.getView().findViewById(ViewIds.img_charm_hint_vip_yes).performClick();
        // Its yes button leads a non-member to the purchase screen.
        assertTrue(started(charm, BuyServiceActivity.class));

        // The week list includes me, so my nickname shows and my rank badge can be tapped.
        click(charm, ViewIds.tv_charm_fr_week);
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(charm).contains(me.getNickName())));
        click(charm, ViewIds.img_charm_me_pai);
        DialogFragment pai = (DialogFragment) charm.getSupportFragmentManager().findFragmentByTag("charmMePaiDialog");
        assertTrue(pai instanceof CharmPaiDialog);
        // The rank dialog shows 1 for me on this list.
        assertEquals("1", ((TextView) pai.getView().findViewById(ViewIds.tv_area_pai_num)).getText().toString());
    }

    // ---- helpers ----

    private static UserBase user(String id) {
        // Carries only the id; the profile screen loads the rest from the server.
        UserBase u = new UserBase();
        u.setId(id);
        return u;
    }

    /**
     * Trusting the test key first is required, otherwise the server would not find the signed
     * purchase paid; buy then orders and confirms a one-month membership over the app's session.
     */
    private void becomeMember() throws Exception {
        TestStore.open(server);
        TestStore.buy(server, "member_1m");
    }

    private static void tapItem(Activity activity, int grid, int position) {
        GridView g = activity.findViewById(grid);
        // performItemClick needs a row view, so one is built from the adapter; the position
        // doubles as the id argument.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        // Runs the work the click posted before the caller checks its result.
        AppRun.idle();
    }

    private static void click(Activity activity, int id) {
        // Idles afterwards so that handlers posted by the click have run.
        activity.findViewById(id).performClick();
        AppRun.idle();
    }
    private static boolean started(Activity from, Class<?> type) {
        // Takes the next queued start off the shadow's queue; null means nothing was started since
        // the last check, giving false.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Compares class names since the intent names its component by name, not by Class.
        return i != null && type.getName().equals(i.getComponent().getClassName());
    }

    private static String playing(VideoActivity video) {
        // The shadow keeps the path given to the VideoView; null until the player has set one.
        return shadowOf((android.widget.VideoView) video.findViewById(ViewIds.id_videoview_appointment)).getVideoPath();
    }

    private static void menu(Activity activity, int item) {
        // The overflow button opens a popup menu; the latest popup the application shadow saw is
        // that menu.
        click(activity, ViewIds.iv_user_space_other);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        AppRun.idle();
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        // The app shows its dialogs under the tag "dialog"; null when none is shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Another user, registered straight at the server; gives its session. */
    private String register(int gender) throws Exception {
        // A JSON body with the gender and age 30; the new user's sessionId comes back and is used
        // in call as that user.
        return post("/user/register", null, "{\"gender\":" + gender + ",\"age\":30}").get("sessionId").getAsString();
    }

    /** A call with a uid, as another user's session (null: as me). */
    private JsonObject call(String path, String uid, String session) {
        // A null session means the app's saved session, so the call is made as me.
        try {
            return post(path, session != null ? session : com.base.AppPreferences.getInstance().getSessionId(),
                    "{\"uid\":\"" + uid + "\"}");
        } catch (Exception e) {
            // Turns any checked failure, including an error status, into a test failure, so call
            // can be used inside lambdas without a throws clause.
            throw new AssertionError(e);
        }
    }

    private JsonObject post(String path, String session, String json) throws Exception {
        // A JSON POST to the path as given, with no ".do" added, unlike TestStore.post's form
        // requests.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Without the header the request carries no session, as register needs.
        if (session != null) {
            c.setRequestProperty("sessionId", session);
        }
        // Closing the stream ends the body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on a status of 400 or above, so an error reply ends in an
        // exception instead of JSON.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static class Callback implements HttpCallback {
        public void onResponeStart(String api) { }
        public void onLoading(String api, long count, long current) { }
        public void onSuccess(String api, Object o) { }
        public void onFailure(String api, Throwable t, int code, String msg) { }
    }
}
