/*
 * Exercises Home's message tab, my-space tab, tab bar, floating views and dialogs, and the PK
 * screen Home opens after login, each starting from a fresh Home from AppRun.home and the
 * WithServer server. Tests act through view ids and then wait with AppRun.waitFor for the server
 * round trip to show in the UI or in server records such as greetings. Small private helpers count
 * and locate MsgBox rows in the inbox adapter and wait for a shown DialogFragment by tag. Started
 * screens are checked with HomeTabsTest.lastStarted, which is called once beforehand to drain
 * earlier starts so the next call reports only what the action started.
 */
package com.ixtelin.home;

import static com.ixtelin.home.HomeTabsTest.itemAt;
import static com.ixtelin.home.HomeTabsTest.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.base.widget.pullrefresh.PullRefreshListView;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.MsgBox;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.GiftMeActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.MyAuthenticationActivity;
import com.ixtelin.ui.activity.MyDiamondActivity;
import com.ixtelin.ui.activity.MyInformActivity;
import com.ixtelin.ui.activity.MyPhotoActivity;
import com.ixtelin.ui.activity.PKNewActivity;
import com.ixtelin.ui.activity.PerfectInformationToLetter;
import com.ixtelin.ui.activity.RedWrapMyselfActivity;
import com.ixtelin.ui.activity.SettingActivity;
import com.ixtelin.ui.activity.UpHeadActivity;
import com.ixtelin.ui.activity.VisitorMeActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.ui.activity.WhoLoveMeActivity;
import com.ixtelin.widget.dialog.RedWrapGetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The inbox, my space, the tab bar, Home's pop-ups and the PK screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest extends WithServer {

    /** The PK screen Home opens shows the online users of the login answer and greets them all. */
    @Test
    public void pkScreenGreetsTheOnlineUsers() {
        HomeActivity home = AppRun.home(server);
        // The first screen this Home starts is the PK screen.
        Activity pk = AppRun.follow(home);
        assertEquals(PKNewActivity.class, pk.getClass());
        // The count comes from the grid's adapter, not from the views laid out, and must be at
        // least four.
        int shown = ((android.widget.GridView) pk.findViewById(ViewIds.grid_onkey_image)).getAdapter().getCount();
        assertTrue(shown >= 4);

        pk.findViewById(ViewIds.ll_new_pk_greet).performClick();
        // Greeting everyone finishes the PK screen, after which the server must hold greetings
        // from the current user.
        assertTrue(AppRun.waitFor(pk::isFinishing));
        assertFalse(server.greeted(BCApplication.getInstance().getCurrentUser().getId()).isEmpty());

        // Opened again with nobody left to greet (as after a rotation), BACK leaves it.
        Activity again = AppRun.start(PKNewActivity.class, null);
        // A full press, down then up, is sent, since the platform's default BACK handling reacts
        // on the key release.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** The inbox and the tab badge: the replies to greetings fill the inbox and the badge; open, delete, ignore all unread. */
    @Test
    public void inboxListsOpensDeletesAndIgnoresUnread() {
        HomeActivity home = AppRun.home(server);
        Activity pk = AppRun.follow(home);
        // Greeting from the PK screen is what makes the replies arrive that the inbox is then
        // expected to list.
        pk.findViewById(ViewIds.ll_new_pk_greet).performClick();
        assertTrue(AppRun.waitFor(pk::isFinishing));

        home.findViewById(ViewIds.tab_rb_layout_3).performClick();
        // Switching to the message tab loads the inbox; the test waits until more than one MsgBox
        // is listed.
        assertTrue(AppRun.waitFor(() -> boxes(home) > 1));
        int boxes = boxes(home);
        TextView badge = home.findViewById(ViewIds.tab_rb_layout_3).findViewById(ViewIds.tv_msg_num_tab);
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals(String.valueOf(boxes), badge.getText().toString()); // one unread reply from each
        // my space heads itself with the unread count
        home.findViewById(ViewIds.tab_rb_layout_4).performClick();
        // My space shows a header text ending with this phrase while there are unread messages.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(home).stream().anyMatch(t -> t.endsWith(" new messages, click to read!"))));
        home.findViewById(ViewIds.tab_rb_layout_3).performClick();

        PullRefreshListView list = home.findViewById(ViewIds.list_view);
        // Drains earlier starts so the next lastStarted reports only what the item click starts.
        lastStarted(home);
        // The adapter may hold items that are not MsgBox, so the click uses the position of the
        // first MsgBox.
        list.performItemClick(null, firstBox(list), 0);
        assertEquals(MessageContentActivity.class.getName(), lastStarted(home));

        // The long click goes straight to the listener, which must bring up the dialog tagged
        // msgDelDialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, firstBox(list), 0);
        DialogFragment delete = dialog(home, "msgDelDialog");
        delete.getDialog().findViewById(ViewIds.tv_msg_del_dialog_del).performClick();
        // Deleting one box is checked against the count taken before, so exactly one must
        // disappear.
        assertTrue(AppRun.waitFor(() -> boxes(home) == boxes - 1));

        home.findViewById(ViewIds.img_right_icon).performClick();
        // The dialog from the top-right icon is looked up without a tag; confirming it must hide
        // the badge once the unread count is cleared.
        DialogFragment ignore = dialog(home, null);
        ignore.getDialog().findViewById(ViewIds.btn_ok).performClick();
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.GONE));
    }

    /** My space shows my profile from /space/myInfo, and each row opens its screen. */
    @Test
    public void mySpaceRowsOpenTheirScreens() {
        HomeActivity home = AppRun.home(server);
        home.findViewById(ViewIds.tab_rb_layout_4).performClick();
        String nick = BCApplication.getInstance().getCurrentUser().getNickName();
        // The nick name view exists only after the my-space page is built, so both its presence
        // and the current user's nick name are waited for.
        assertTrue(AppRun.waitFor(() -> home.findViewById(ViewIds.nick_name) != null
                && nick.contentEquals(((TextView) home.findViewById(ViewIds.nick_name)).getText())));
        // Each row pairs a my-space view id with the activity its click must start; every view
        // must be shown before it is clicked.
        Object[][] rows = {
                {ViewIds.header_view, UpHeadActivity.class}, {ViewIds.my_space_meun_diamond_rlt, MyDiamondActivity.class},
                {ViewIds.my_space_meun_member_rlt, BuyServiceActivity.class}, {ViewIds.my_space_meun_setting_rlt, SettingActivity.class},
                {ViewIds.lin_me_my_renzheng, MyAuthenticationActivity.class}, {ViewIds.my_space_card_visitors, VisitorMeActivity.class},
                {ViewIds.rv_discount, RedWrapMyselfActivity.class}, {ViewIds.my_space_card_gifts, GiftMeActivity.class},
                {ViewIds.lin_me_my_bianji, PerfectInformationToLetter.class}, {ViewIds.my_space_card_notices, MyInformActivity.class},
                {ViewIds.lin_up_pic, MyPhotoActivity.class}};
        lastStarted(home);
        for (Object[] row : rows) {
            View card = home.findViewById((Integer) row[0]);
            assertTrue(((Class<?>) row[1]).getSimpleName() + " row hidden", card.isShown());
            card.performClick();
            // The one-element array lets the lambda keep the class name it saw, so the assert
            // compares the very value waitFor accepted rather than draining starts again.
            String[] started = new String[1];
            assertTrue(((Class<?>) row[1]).getSimpleName(), AppRun.waitFor(() -> (started[0] = lastStarted(home)) != null));
            assertEquals(((Class<?>) row[1]).getName(), started[0]);
        }
    }

    /** The tab bar switches pages, and a double tap on Discover brings the grid back to the top. */
    @Test
    public void tabBarSwitchesAndDoubleTapScrollsToTop() {
        HomeActivity home = AppRun.home(server);
        // The three arrays run in parallel: clicking tabs[i] must make ids[i] the current tab and
        // show the view pages[i]; Discover comes last so its grid is on screen for the scroll
        // check.
        int[] tabs = {ViewIds.tab_rb_layout_1, ViewIds.tab_rb_layout_2, ViewIds.tab_rb_layout_3, ViewIds.tab_rb_layout_4,
                ViewIds.tab_rb_layout_0};
        int[] ids = {HomeActivity.HOME_TAB_SEARCH, HomeActivity.HOME_TAB_NEAR_BY, HomeActivity.HOME_TAB_MESSAGE,
                HomeActivity.HOME_TAB_MY_SPACE, HomeActivity.HOME_TAB_YUANFEN};
        int[] pages = {ViewIds.recycler_video_play, ViewIds.recycler_view_nearby, ViewIds.list_view, ViewIds.nick_name,
                ViewIds.yuanfen_grid_grid_view};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Running the main looper lets the tab switch take effect before the tab id and page
            // are checked.
            AppRun.idle();
            assertEquals(ids[i], home.getCurrentTabId());
            View page = home.findViewById(pages[i]);
            assertTrue(page != null && page.isShown());
        }
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        // Waits for the first card, at adapter position 1, so the grid has content before it is
        // scrolled to its end.
        itemAt(grid, 1);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> !atTop(grid)));
        // A second on the clock separates the two taps below from the Discover click at the end of
        // the loop, so only those two count as the double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(ViewIds.tab_rb_layout_0).performClick();
        home.findViewById(ViewIds.tab_rb_layout_0).performClick();
        assertTrue(AppRun.waitFor(() -> atTop(grid)));
    }

    /** Whether the grid shows its first card at the top (the header above it is empty). */
    private static boolean atTop(RecyclerView grid) {
        // Position 0 is the empty header, so position 1 is the first card; a null holder means it
        // is scrolled out, and a negative top means it is partly above the edge.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        return first != null && first.itemView.getTop() >= 0;
    }

    /** The red packet float claims a coupon, the who-likes-you float and the video invitation appear and act. */
    @Test
    public void homePopupsAndFloatsAct() {
        HomeActivity home = AppRun.home(server);
        String me = BCApplication.getInstance().getCurrentUser().getId();
        View redPacket = home.findViewById(ViewIds.red_wrap_View);
        // The red-packet float is visible from the start; clicking it must show the
        // RedWrapGetDialog tagged redWrapGetDialog and hide the float.
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        redPacket.performClick();
        DialogFragment claimed = dialog(home, "redWrapGetDialog");
        assertTrue(claimed instanceof RedWrapGetDialog);
        assertEquals(View.GONE, redPacket.getVisibility());

        // Five seconds on the main looper's clock must bring up the who-likes-you float.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View whoLikes = home.findViewById(ViewIds.who_like_you_view);
        assertEquals(View.VISIBLE, whoLikes.getVisibility());
        lastStarted(home);
        whoLikes.performClick();
        assertEquals(WhoLoveMeActivity.class.getName(), lastStarted(home));
        DialogFragment loveYou = dialog(home, "loveYouDialog");
        // The dialog tagged loveYouDialog also appears on that click; its yes button must start
        // WhoLoveMeActivity again.
        loveYou.getDialog().findViewById(ViewIds.tv_some_love_you_yes).performClick();
        assertEquals(WhoLoveMeActivity.class.getName(), lastStarted(home));

        // Android reports Home as the top task; two minutes on, the video invitation comes.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, HomeActivity.class);
        // The activity manager is given one task whose top activity is this Home before the clock
        // moves two minutes.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        View invite = home.findViewById(ViewIds.popup_video_view);
        assertTrue(AppRun.waitFor(() -> invite.getVisibility() == View.VISIBLE));
        // Greetings counted before the invite is accepted; accepting must add exactly one on the
        // server.
        int greeted = server.greeted(me).size();
        invite.findViewById(ViewIds.tv_pop_video_one).performClick();
        assertTrue(AppRun.waitFor(() -> server.greeted(me).size() == greeted + 1));
    }

    /** A member whose month is nearly over is asked to renew at the next start; renewing opens the offers. */
    @Test
    public void renewalPromptNearTheEndOfAMembership() throws Exception {
        // The store is opened before Home starts, and the one-month membership is bought once Home
        // is up.
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);
        TestStore.buy(server, "member_1m");
        // After 25 days of server time the membership bought above is near its end.
        server.passTime(Duration.ofDays(25));
        home.clearCurrentMember(); // the user leaves (HomeActivity.exit)
        // Finishing this Home lets the launcher start below build a new Home through the welcome
        // screen.
        home.finish();
        lastStarted(home); // (the PK screen this Home asked for)

        // The activity followed from the welcome screen is cast to HomeActivity, so it must be
        // Home; the renewal dialog is looked up there by the tag renewHintDialog.
        Activity again = AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        DialogFragment renew = dialog((HomeActivity) again, "renewHintDialog");
        // Drains earlier starts so only the renew button's start is seen afterwards.
        lastStarted(again);
        renew.getDialog().findViewById(ViewIds.tv_vip_renew_dialog_renew).performClick();
        assertTrue(AppRun.waitFor(() -> BuyServiceActivity.class.getName().equals(lastStarted(again))));
    }

    /**
     * Counts MsgBox items in the inbox adapter; returns 0 while the list or its adapter is
     * missing, so waitFor can poll it before the tab has loaded.
     */
    private static int boxes(Activity home) {
        PullRefreshListView list = home.findViewById(ViewIds.list_view);
        if (list == null || list.getAdapter() == null) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MsgBox) {
                n++;
            }
        }
        return n;
    }

    /**
     * Adapter position of the first MsgBox; fails the test when none is listed.
     */
    private static int firstBox(PullRefreshListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MsgBox) {
                return i;
            }
        }
        throw new AssertionError("no message box listed");
    }

    /** The dialog shown on the screen under the tag (null: the last dialog shown). */
    private static DialogFragment dialog(HomeActivity home, String tag) {
        // found[0] is overwritten by each match, so with several shown dialogs the last one in the
        // fragment manager's list wins; a fragment counts only once its Dialog exists.
        DialogFragment[] found = new DialogFragment[1];
        assertTrue("dialog " + tag, AppRun.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && (tag == null || tag.equals(f.getTag()))) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }
}
