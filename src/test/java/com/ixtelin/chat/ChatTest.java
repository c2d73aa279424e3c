package com.ixtelin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.model.Message;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/** M1: chatting with a user, from Home's "send a message" (jumpMessagePage) to the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ReplacementServer server;
    private MessageContentActivity chat;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        HomeActivity home = AppRun.home(server);
        // Amelia, a user of the server's seed data, as the grid and profile hand her over.
        home.jumpMessagePage(new Gson().fromJson("{\"id\":\"5001\",\"nickName\":\"Amelia\",\"gender\":1,\"age\":24}", UserBase.class));
        chat = (MessageContentActivity) AppRun.follow(home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void textIsSentAndTheReplyArrivesByThePoll() {
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("Do you like hiking?");
        chat.findViewById(ViewIds.send_btn).performClick();
        assertTrue(chatTexts().toString(), AppRun.waitFor(() -> chatTexts().contains("Do you like hiking?")
                && chatTexts().stream().anyMatch(t -> t.startsWith("You asked \"Do you like hiking?\""))));
    }

    @Test
    public void privatePhotoAndGiftArePaidWithDiamonds() throws Exception {
        TestStore.open(server);
        TestStore.buy(server, "diamonds_100");
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("Hi Amelia");
        chat.findViewById(ViewIds.send_btn).performClick();
        // Her answer to a first message carries a private photo, shown blurred with its price.
        assertTrue(types(), AppRun.waitFor(() -> row(66) != null));
        assertTrue(chatTexts().contains("30"));
        row(66).findViewById(ViewIds.image).performClick();
        AppRun.idle();
        DialogFragment pay = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog");
        pay.getView().findViewById(ViewIds.tv_pay_intercept_dialog_sure).performClick();
        Intent[] preview = new Intent[1];
        assertTrue(AppRun.waitFor(() -> (preview[0] = shadowOf(chat).getNextStartedActivity()) != null));
        assertEquals(ImagePreviewActivity.class.getName(), preview[0].getComponent().getClassName());

        // The gift button opens the gifts with the 70 diamonds left; a rose (10) goes to her.
        chat.findViewById(ViewIds.iv_message_content_gift).performClick();
        assertTrue(AppRun.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null));
        View gifts = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("giftListDialog")).getView();
        assertEquals("70", ((TextView) gifts.findViewById(ViewIds.tv_diamonds)).getText().toString());
        GridView page = (GridView) ((ViewPager) gifts.findViewById(ViewIds.vp_gift)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        gifts.findViewById(ViewIds.tv_give).performClick();
        // The server took the 10 diamonds: the rose shows as sent.
        assertTrue(types(), AppRun.waitFor(() -> row(35) != null));
    }

    private String types() {
        ListView list = (ListView) chat.findViewById(ViewIds.list_view);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Message) b.append(((Message) item).getMsgType()).append(':').append(((Message) item).getContent()).append(", ");
        }
        return b.toString();
    }

    /** The drawn row of the first message of a type, or null. */
    private View row(int msgType) {
        ListView list = (ListView) chat.findViewById(ViewIds.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Message && ((Message) item).getMsgType() == msgType) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** The texts of the conversation's rows, as the list draws them. */
    private List<String> chatTexts() {
        ListView list = (ListView) chat.findViewById(ViewIds.list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                collect(row, texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
