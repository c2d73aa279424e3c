/*
 * Robolectric tests that put three feed pages nothing in the app opens over Home for a fresh user
 * and drive them against the test server. Each test checks the screen first, then asks the server
 * whether the action was stored, then checks the intent the page sends onward.
 */
package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtelin.model.Search;
import com.ixtelin.model.response.SearchUserResponse;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.OnlinePlayDetailsActivity;
import com.ixtelin.ui.activity.OnlinePrivateVideoPlayActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;
import com.ixtelin.ui.fragment.OnlinePlayFragment;
import com.ixtelin.ui.fragment.OnlinePrivateVideoFragment;
import com.ixtelin.ui.fragment.SearchTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds nothing in the app adds, added to Home for a fresh user the way a tab would hold them:
 * the trends feed, the private videos and the search list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedFeedsTest extends WithServer {
    private static final String POST = "Sunday market haul: peaches, bread and far too many flowers.";

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppRun.home(server);
    }

    @Test
    public void trendsFeedLikesAPostAndOpensItsDetails() throws Exception {
        // The post text only appears once the first page has loaded, so the wait is needed before
        // the list is searched.
        show(new OnlinePlayFragment());
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(home).contains(POST)));
        ListView feed = home.findViewById(ViewIds.lv_online_play_listview);
        // The row is looked up again at each step rather than kept, because the ListView may
        // rebind its child views when its data changes.
        row(feed, POST).findViewById(ViewIds.iv_online_play_item_praise).performClick();
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) row(feed, POST).findViewById(ViewIds.tv_online_play_item_praise_count))
                .getText().toString())));
        // The server's first page checks that the like was stored and not only drawn. The post is
        // taken to be its first entry, whose id the details page must receive.
        JsonObject first = TestStore.post(server, "/trends/getTrendsList", "pageNum=1&pageSize=10")
                .getAsJsonArray("trendsViewList").get(0).getAsJsonObject();
        assertEquals(1, first.get("isPraise").getAsInt());
        row(feed, POST).findViewById(ViewIds.iv_online_play_item_comment).performClick();
        Intent details = AppRun.nextIntent(home, OnlinePlayDetailsActivity.class);
        assertEquals(first.get("id").getAsString(), details.getStringExtra("trendsId"));
    }

    @Test
    public void privateVideoAsksANonMemberToPayAndPlaysForAMember() throws Exception {
        show(new OnlinePrivateVideoFragment());
        // A one-slot array lets the lambda hand back the tile it found, since a lambda can only
        // capture effectively final locals.
        View[] tile = new View[1];
        assertTrue(AppRun.waitFor(() -> (tile[0] = home.findViewById(ViewIds.rv_online_private_item)) != null && tile[0].isShown()));
        assertTrue(tile[0].findViewById(ViewIds.iv_online_private_item_layer).isShown()); // locked
        tile[0].performClick();
        // For a non-member the click shows the "vipOpenHintDialog" dialog instead of playing.
        // After a one-month membership is bought, the same tile opens the player.
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("vipOpenHintDialog") != null));
        TestStore.open(server);
        TestStore.buy(server, "member_1m");
        tile[0].performClick();
        Intent play = AppRun.nextIntent(home, OnlinePrivateVideoPlayActivity.class);
        assertTrue(play.hasExtra("onlinePrivate"));
    }

    @Test
    public void searchListGreetsAndFollowsAUserAndOpensTheirProfile() throws Exception {
        // With a maximum age of 26, the users aged 24 and 26 are listed and the one aged 29 is
        // filtered out.
        BCApplication.getInstance().getCurrentUser().getMatcherInfo().setMaxAge(26); // my criteria: up to 26
        show(new SearchTabFragment());
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(home).contains("Amelia"))); // 26
        ListView list = home.findViewById(ViewIds.search_fragment_layout_result);
        List<String> found = new ArrayList<>();
        // Only adapter items that are Search entries are read, so other items are skipped and rows
        // that are off screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Search) {
                found.add(((Search) list.getAdapter().getItem(i)).getUserBase().getNickName());
            }
        }
        assertTrue(found.contains("Clara") && !found.contains("Bianca")); // 24 and 29
        row(list, "Amelia").findViewById(ViewIds.ll_search_list_item_user_hello).performClick();
        // After a greeting, the "Say hi" label turns to this colour, which the wait compares
        // against.
        int greeted = home.getResources().getColor(ColorRes.btn_login_text_pre_color); // the greyed "Say hi"
        assertTrue(AppRun.waitFor(() -> greeted == ((TextView) row(list, "Amelia").findViewById(ViewIds.tv_hi_icon_search)).getCurrentTextColor()));
        row(list, "Amelia").findViewById(ViewIds.ll_search_list_item_user_attention).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(row(list, "Amelia")).contains("Unfollow")));
        // Up to 100 entries are fetched so that user "5001" is found on one page, to check that
        // both flags were stored.
        Search amelia = new Gson().fromJson(TestStore.post(server, "/search/searchUser", "pageNum=1&pageSize=100"), SearchUserResponse.class)
                .getListSearch().stream().filter(s -> "5001".equals(s.getUserBase().getId())).findFirst().orElseThrow();
        assertEquals(1, amelia.getIsSayHello());
        assertEquals(1, amelia.getIsFollow());
        View row = row(list, "Amelia");
        // performItemClick needs the row's position and id, read from the list, so the click
        // reaches the item listener as a tap would.
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        assertEquals("5001", ((com.ixtelin.model.UserBase) AppRun.nextIntent(home, UserSpaceInfoActivity.class)
                .getSerializableExtra("userBase")).getId());
    }

    /** Adds the page to Home over its tabs, as a tab would show it. */
    private void show(Fragment page) {
        // commitNow runs the transaction at once, so the page's views exist on return. The idle
        // call then runs the work the page posted.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRun.idle();
    }

    /** The list's row that shows the text. */
    private static View row(ListView list, String text) {
        // Only rows the ListView has laid out are searched, so the text must be on screen.
        // Otherwise the failure lists every text the list shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppRun.texts(list));
    }
}
