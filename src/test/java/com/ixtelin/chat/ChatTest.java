/*
 * Exercises MessageContentActivity against a ReplacementServer. setUp opens it from
 * HomeActivity.jumpMessagePage for seed user 5001; one test opens a chat with a freshly registered
 * user instead. Tests type, tap and hold on the real views, then poll with AppRun.waitFor until
 * replies show in the list or server.chat records what went out. Helpers read the ListView's
 * adapter directly: position and row find the first message of a type, types renders the list for
 * failure messages, and chatTexts gathers every row's text. A registered camera activity, a
 * written camera shot and a handmade AMR file fill what Robolectric does not provide.
 */
package com.ixtelin.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.provider.MediaStore;
import android.view.MotionEvent;
import com.base.ui.BaseClipImageActivity;
import com.ixtelin.BCApplication;
import com.ixtelin.WithServer;
import com.ixtelin.account.MessageDbManager;
import com.ixtelin.util.voice.VoiceRecorder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.model.Message;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ViewIds;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.adapter.MessageChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Chatting with a user, from Home's "send a message" (jumpMessagePage) to the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends WithServer {
    /**
     * Both are set in setUp before each test; one test replaces chat with a second chat screen.
     */
    private HomeActivity home;
    private MessageContentActivity chat;

    @Before
    public void setUp() throws Exception {
        home = AppRun.home(server);
        // Amelia, a user of the server's seed data, as the grid and profile hand her over.
        home.jumpMessagePage(new Gson().fromJson("{\"id\":\"5001\",\"nickName\":\"Amelia\",\"gender\":1,\"age\":24}", UserBase.class));
        // follow returns the activity Home started, here the chat screen.
        chat = (MessageContentActivity) AppRun.follow(home);
    }

    @Test
    public void textIsSentAndTheReplyArrivesByThePoll() {
        // The edit layout showing marks the chat ready for input; each test waits for it before
        // touching the views.
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("Do you like hiking?");
        chat.findViewById(ViewIds.send_btn).performClick();
        // The second condition needs the server's reply quoting the sent text, which reaches the
        // list only through the chat's poll; the failure message lists the texts seen.
        assertTrue(chatTexts().toString(), AppRun.waitFor(() -> chatTexts().contains("Do you like hiking?")
                && chatTexts().stream().anyMatch(t -> t.startsWith("You asked \"Do you like hiking?\""))));

        // A new-thing message (type 7) has no row of its own and is drawn as her text.
        Message news = new Message();
        news.setMsgType(7);
        news.setContent("Posted a new photo");
        ((MessageChatAdapter) ((WrapperListAdapter) list().getAdapter()).getWrappedAdapter()).setData(List.of(news)); // (under the pull header)
        assertTrue(chatTexts().contains("Posted a new photo"));
    }

    @Test
    public void herFirstMessageArrivesByThePollWhileTheChatIsOpen() throws Exception {
        String me = BCApplication.getInstance().getCurrentUser().getId();
        // A null session registers a new account; the answer carries her user object, turned into
        // a UserBase, and her sessionId for posting as her.
        JsonObject her = TestStore.post(server, null, "/user/register", "gender=1&age=24");
        home.jumpMessagePage(new Gson().fromJson(her.get("user"), UserBase.class));
        chat = (MessageContentActivity) AppRun.follow(home);
        // The chat opens empty: its first fetch finds nothing.
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        // A condition that never holds makes waitFor run its full span, giving the empty first
        // fetch time to finish before she sends.
        AppRun.waitFor(50, () -> false);
        // The form is URL-encoded: + is a space and %3F a question mark, so the text arrives as
        // "Coffee on Sunday?".
        TestStore.post(server, her.get("sessionId").getAsString(), "/msg/sendMsg", "uid=" + me + "&content=Coffee+on+Sunday%3F");
        assertTrue(chatTexts().toString(), AppRun.waitFor(() -> chatTexts().contains("Coffee on Sunday?")));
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
        // Her photo's row shows its price; after paying it, the gift dialog below expects 100 - 30
        // = 70 diamonds.
        assertTrue(chatTexts().contains("30"));
        row(66).findViewById(ViewIds.image).performClick();
        // Idling lets the pay dialog be added so the tag lookup finds it.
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
        // The pager's first child is taken as the first page's grid; item 0's view is built fresh
        // for the click.
        GridView page = (GridView) ((ViewPager) gifts.findViewById(ViewIds.vp_gift)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        gifts.findViewById(ViewIds.tv_give).performClick();
        // The server took the 10 diamonds: the rose shows as sent.
        assertTrue(types(), AppRun.waitFor(() -> row(35) != null));
    }

    @Test
    public void quickReplyEmojiAndHeldVoiceReachTheServer() throws Exception {
        String me = BCApplication.getInstance().getCurrentUser().getId();
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        // Quick reply: the sheet's first line goes out as it is.
        chat.findViewById(ViewIds.reply_img).performClick();
        AppRun.idle();
        // The quick-reply sheet is the fragment tagged "dialog"; the first child of its
        // content_layout is its first line.
        View sheet = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((ViewGroup) sheet.findViewById(ViewIds.content_layout)).getChildAt(0).performClick();
        // server.chat lists the conversation as "<sender> <kind> <content>" lines, so this shows
        // the line went out as text from this user.
        assertTrue(AppRun.waitFor(() -> server.chat(me, "5001").contains(me + " text Hi! Nice to meet you.")));

        // Emoji: a face from the panel is typed after the words as its code, and sent.
        EditText edit = (EditText) chat.findViewById(ViewIds.edit_text);
        edit.setText("A rose for you ");
        // The caret goes to the end so the face's code is inserted after the words.
        edit.setSelection(edit.length());
        chat.findViewById(ViewIds.face_img).performClick();
        GridView faces = (GridView) ((ViewGroup) chat.findViewById(ViewIds.smiley_view)).getChildAt(0);
        // The face at position 12 is the one whose code the server check below expects after the
        // words.
        faces.performItemClick(faces.getAdapter().getView(12, null, faces), 12, 12);
        chat.findViewById(ViewIds.send_btn).performClick();
        assertTrue(AppRun.waitFor(() -> server.chat(me, "5001").contains(me + " text A rose for you [rose]")));
        assertTrue(chatTexts().toString(), AppRun.waitFor(() -> chatTexts().containsAll(List.of("Hi! Nice to meet you.", "A rose for you [rose]"))));

        // Hold to talk: the recorder records into the file it was given; Robolectric's recorder
        // writes nothing, so the test puts a short AMR recording (silent frames) there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(ViewIds.voice_img).performClick();
        View talk = chat.findViewById(ViewIds.voice_hint_btn);
        assertTrue(talk.isShown());
        // The press starts recording, so the recorder field read next already has its output path
        // set.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        MediaRecorder recorder = ReflectionHelpers.getField(VoiceRecorder.getInstance(chat), "recorder");
        // A 6-byte #!AMR header and 200 frames of 32 bytes: 6 + 6400 = 6406 bytes, the size the
        // server check below expects.
        byte[] amr = new byte[6 + 200 * 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
        // Only the first byte of each 32-byte frame is set; the rest stay zero.
        for (int frame = 6; frame < amr.length; frame += 32) amr[frame] = 0x3C;
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), amr);
        AppRun.waitFor(60, () -> false); // the finger stays down for some seconds
        // Lifting the finger ends and sends the recording; the server must then log a voice line
        // with a seconds count and exactly the bytes written.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(types(), AppRun.waitFor(() -> row(4) != null
                && server.chat(me, "5001").stream().anyMatch(m -> m.matches(me + " voice \\d+s, " + amr.length + " bytes"))));
        assertTrue(types() + server.chat(me, "5001"), AppRun.waitFor(() -> chatTexts().stream().anyMatch(t -> t.startsWith("I listened to your"))));
    }

    @Test
    public void photoStaysOnThePhoneAndALongPressDeletesAMessage() throws Exception {
        String me = BCApplication.getInstance().getCurrentUser().getId();
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("Hello there");
        chat.findViewById(ViewIds.send_btn).performClick();
        // Sending first draws her answer with the type-66 row that the long press deletes later.
        assertTrue(types(), AppRun.waitFor(() -> row(66) != null));

        // Photo: the camera's shot, cropped, shows in the chat as sent.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A ResolveInfo registered for ACTION_IMAGE_CAPTURE lets the package manager find a camera
        // for the sheet's intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.findViewById(ViewIds.upload_photo_img).performClick();
        AppRun.idle();
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("InsertPicDialog")).getView()
                .findViewById(ViewIds.take_picture).performClick();
        // The camera app writes its shot to the file behind the uri the sheet handed it.
        ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 90, 40));
        // The dialog keeps the shot's path in its private cameraPath field; a 200 by 150 PNG is
        // written there.
        String shotFile = ReflectionHelpers.getField(chat.getSupportFragmentManager().findFragmentByTag("InsertPicDialog"), "cameraPath");
        try (OutputStream out = new FileOutputStream(shotFile)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK for the capture makes the chat start its crop screen for a result.
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppRun.idle();
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        // The crop screen runs for real; its right button confirms, and its result code and intent
        // are fed back to the chat.
        BaseClipImageActivity clip = AppRun.start(BaseClipImageActivity.class, crop.intent);
        clip.findViewById(com.base.ViewIds.btn_right).performClick();
        shadowOf(chat).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(types(), AppRun.waitFor(() -> row(36) != null));

        // A long press on her private photo deletes it, on the server and in the chat's database.
        Message photo = (Message) list().getAdapter().getItem(position(66));
        assertTrue(row(66).findViewById(ViewIds.image).performLongClick());
        AppRun.idle();
        ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("msgDelDialog")).getView()
                .findViewById(ViewIds.tv_msg_del_dialog_del).performClick();
        assertTrue(types(), AppRun.waitFor(() -> row(66) == null));
        List<Message> stored = new ArrayList<>();
        // Loads from the local database into stored through the callback; the wait below polls
        // until the load has delivered.
        MessageDbManager.getInstance().loadUserMessages("5001", 1, 30, stored::addAll);
        assertTrue(AppRun.waitFor(() -> !stored.isEmpty()));
        assertTrue(stored.stream().noneMatch(m -> photo.getId().equals(m.getId())));
        assertTrue(stored.stream().anyMatch(m -> m.getMsgType() == 36));
        // The server lost her photo for this user, and never got the one sent: the code shows
        // a sent photo on the phone only.
        List<String> kept = server.chat(me, "5001");
        // The server log must hold neither a private nor an image line for this pair.
        assertTrue(kept.toString(), kept.stream().noneMatch(m -> m.contains(" private ") || m.contains(" image ")));
    }

    private ListView list() {
        return (ListView) chat.findViewById(ViewIds.list_view);
    }

    /** The list position of the first message of a type, or -1. */
    private int position(int msgType) {
        // Positions count through the adapter the ListView returns, so they match its getView
        // positions; items that are not Messages, such as a header, are skipped.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            Object item = list().getAdapter().getItem(i);
            if (item instanceof Message && ((Message) item).getMsgType() == msgType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Renders each message as type:content, for the failure message of a wait.
     */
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
        int i = position(msgType);
        // getView with a null convertView builds a new row for that position rather than returning
        // the one on screen.
        return i < 0 ? null : list().getAdapter().getView(i, null, list());
    }

    /** The texts of the conversation's rows, as the list draws them. */
    private List<String> chatTexts() {
        ListView list = (ListView) chat.findViewById(ViewIds.list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built the same way as in row, and AppRun.texts collects its text; null
            // rows are skipped.
            View row = adapter.getView(i, null, list);
            if (row != null) {
                texts.addAll(AppRun.texts(row));
            }
        }
        return texts;
    }
}
