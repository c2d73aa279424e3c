package com.ixtelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;

import com.ixtelin.AppRun;
import com.ixtelin.DrawableIds;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.UserSpaceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The browsing tabs of Home, each from a fresh user's first Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends WithServer {

    /** The grid fills from the server, the banner shows, a greeting turns the card to chat, a tap opens the profile. */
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

    /**
     * The Show feed lists the video users and plays the first one's video; greeting marks the
     * card, the call button leads a non-member to membership; a swipe past the last card loads the
     * next page.
     */
    @Test
    public void showFeedGreetsCallsAndPages() throws Exception {
        for (int i = 0; i < 16; i++) { // women who joined: with the 5 seed women, one page of 20 and one more
            TestStore.post(server, null, "/user/register", "gender=1&age=" + (20 + i));
        }
        // This device has a decoder for the feed's video format, and it fails on the stream.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        ShadowMediaCodec.addDecoder("avc.decoder", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> {
            throw ReflectionHelpers.callConstructor(MediaCodec.CodecException.class, ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "cannot decode"));
        }));
        HomeActivity home = AppRun.home(server);
        home.findViewById(ViewIds.tab_rb_layout_1).performClick();
        View card = itemAt(home, ViewIds.recycler_video_play, 0);
        RecyclerView feed = home.findViewById(ViewIds.recycler_video_play);
        assertTrue(((TextView) card.findViewById(ViewIds.tv_video_card_name)).getText().length() > 0);
        // The first card plays its user's video; the decoder's failure stops the player, and the card keeps its cover.
        PlayerView playerView = card.findViewById(ViewIds.exo_video_playview);
        assertTrue(AppRun.waitFor(() -> playerView.getPlayer() != null && playerView.getPlayer().getPlayerError() != null));
        assertEquals(ExoPlaybackException.TYPE_RENDERER, playerView.getPlayer().getPlayerError().type);
        assertEquals(View.GONE, playerView.getVisibility());

        card.findViewById(ViewIds.btn_video_card_sayhello).performClick();
        assertTrue(AppRun.waitFor(() -> "Greeted".contentEquals(((TextView) itemAt(feed, 0).findViewById(ViewIds.tv_video_card_sayhello)).getText())));

        lastStarted(home);
        itemAt(feed, 0).findViewById(ViewIds.btn_video_card_voice_chat).performClick();
        assertTrue(AppRun.waitFor(() -> BuyServiceActivity.class.getName().equals(lastStarted(home))));

        feed.scrollToPosition(19);
        itemAt(feed, 19);
        assertEquals(20, feed.getAdapter().getItemCount());
        swipeUp(home.findViewById(ViewIds.refresh_layout_video_play));
        assertTrue(AppRun.waitFor(() -> feed.getAdapter().getItemCount() == 21));
    }

    /** A finger drawn from low to high across the view. */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        float step = view.getHeight() * 0.06f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - step * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y - step * 10, 0));
        AppRun.idle();
    }

    /** Nearby people fill from the server; greeting one turns its button into a chat button; a tap opens the profile. */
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
