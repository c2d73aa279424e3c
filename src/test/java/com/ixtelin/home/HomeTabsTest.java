package com.ixtelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.AppRun;
import com.ixtelin.DrawableIds;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** H1-H3: the browsing tabs of Home, each from a fresh user's first Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H1: the grid fills from the server, the banner shows, a greeting turns the card to chat, a tap opens the profile. */
    @Test
    public void recommendedGridGreetsAndOpensProfiles() {
        HomeActivity home = AppRun.home(server);
        RecyclerView grid = home.findViewById(ViewIds.yuanfen_grid_grid_view);
        View card = itemAt(grid, 1);
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.home_yuanfen_banner).getVisibility());

        card.findViewById(ViewIds.iv_grid_item_sayhello_icon_1).performClick();
        assertTrue(AppRun.waitFor(() -> itemAt(grid, 1).findViewById(ViewIds.iv_grid_item_sendmsg_icon_1).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, itemAt(grid, 1).findViewById(ViewIds.iv_grid_item_sayhello_icon_1).getVisibility());

        lastStarted(home);
        itemAt(grid, 1).findViewById(ViewIds.iv_grid_item_sendmsg_icon_1).performClick();
        assertEquals(MessageContentActivity.class.getName(), lastStarted(home));
        itemAt(grid, 1).findViewById(ViewIds.yf_grid_item_layout_1).performClick();
        assertEquals(UserSpaceInfoActivity.class.getName(), lastStarted(home));
    }

    /** H2: the Show feed lists the video users; greeting marks the card, the call button leads a non-member to membership. */
    @Test
    public void showFeedGreetsAndCalls() {
        HomeActivity home = AppRun.home(server);
        home.findViewById(ViewIds.tab_rb_layout_1).performClick();
        View card = itemAt(home, ViewIds.recycler_video_play, 0);
        RecyclerView feed = home.findViewById(ViewIds.recycler_video_play);
        assertTrue(((TextView) card.findViewById(ViewIds.tv_video_card_name)).getText().length() > 0);

        card.findViewById(ViewIds.btn_video_card_sayhello).performClick();
        assertTrue(AppRun.waitFor(() -> "Greeted".contentEquals(((TextView) itemAt(feed, 0).findViewById(ViewIds.tv_video_card_sayhello)).getText())));

        lastStarted(home);
        itemAt(feed, 0).findViewById(ViewIds.btn_video_card_voice_chat).performClick();
        assertTrue(AppRun.waitFor(() -> BuyServiceActivity.class.getName().equals(lastStarted(home))));
    }

    /** H3: nearby people fill from the server; greeting one turns its button into a chat button; a tap opens the profile. */
    @Test
    public void nearbyListGreetsAndOpensProfiles() {
        HomeActivity home = AppRun.home(server);
        home.findViewById(ViewIds.tab_rb_layout_2).performClick();
        itemAt(home, ViewIds.recycler_view_nearby, 0);
        RecyclerView list = home.findViewById(ViewIds.recycler_view_nearby);
        itemAt(list, 0).findViewById(ViewIds.iv_nearby_person_item_hi).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(itemAt(list, 0).findViewById(ViewIds.iv_nearby_person_item_hi).getBackground())
                .getCreatedFromResId() == DrawableIds.video_sendmsg_icon));
        lastStarted(home);
        itemAt(list, 0).findViewById(ViewIds.iv_nearby_person_item_hi).performClick();
        assertEquals(MessageContentActivity.class.getName(), lastStarted(home));
        itemAt(list, 0).findViewById(ViewIds.rv_nearby_person_item).performClick();
        assertEquals(UserSpaceInfoActivity.class.getName(), lastStarted(home));
    }

    /** The item view at a list position once the list has filled from the server. */
    static View itemAt(Activity screen, int listId, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        if (!AppRun.waitFor(() -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        })) {
            throw new AssertionError("no item " + position + " in the list");
        }
        return holder[0].itemView;
    }

    static View itemAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        if (!AppRun.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null)) {
            throw new AssertionError("no item " + position + " in the list");
        }
        return holder[0].itemView;
    }

    /** The class name of the last screen of the app the activity started since the previous call (null: none). */
    static String lastStarted(Activity screen) {
        Intent last = null;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                last = next;
            }
        }
        return last == null ? null : last.getComponent().getClassName();
    }
}
