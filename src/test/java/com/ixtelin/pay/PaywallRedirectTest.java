/*
 * Checks that refusals from the test server lead to the right paid or verification screen. Each
 * test signs in through AppRun.home, then triggers a refusal with a greeting, a video call
 * request, chat messages or a private-photo tap, and reads the next started intent. For paid
 * screens the fromSrc extra is compared with a fixed string. Server state builds up within a test:
 * verifying the ID card changes why the next greeting is refused, and buying member_1m changes
 * what a call leads to.
 */
package com.ixtelin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.Message;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.request.SendMsgRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.model.response.SendMsgResponse;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.IdentityAuthActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.MyDiamondActivity;
import com.ixtelin.ui.activity.PhoneVerificationPayedActivity;
import com.ixtelin.widget.dialog.PayInterceptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens the server's refusals lead to, from the screen in front (Home, or the chat). */
@RunWith(RobolectricTestRunner.class)
public class PaywallRedirectTest extends WithServer {

    @Test
    public void refusedGreetingsAndCallsLeadToPhotoUploadVipAndDiamonds() throws Exception {
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);

        greet("5003"); // Clara takes greetings only from people with a photo (-40)
        // This refusal shows a fragment tagged dialog on Home instead of starting a screen.
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null));

        // Registering one more user gives six distinct targets, since the five seed ids listed
        // below are one short.
        String another = TestStore.post(server, null, "/user/register", "gender=1&age=24").getAsJsonObject("user").get("id").getAsString();
        for (String uid : new String[]{"5001", "5002", "5004", "5005", "5006", another}) {
            greet(uid); // the sixth is over the day's free greetings (-30)
        }
        // The daily-limit refusal shows the member intercept dialog, and its sure button leads on
        // to the offers screen.
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog") != null));
        PayInterceptDialog intercept = (PayInterceptDialog) home.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog");
        intercept.requireView().findViewById(ViewIds.tv_pay_intercept_dialog_sure).performClick();
        // The fromSrc value differs from the one the call refusal sends below, which tells the two
        // entry points apart.
        assertEquals("50", AppRun.nextIntent(home, BuyServiceActivity.class).getStringExtra("fromSrc"));

        home.videoChatLaunchApply(user("5001"), 2, 2); // calls are for members (-1)
        // Nothing is clicked here, so this refusal starts the offers screen directly.
        assertEquals("15", AppRun.nextIntent(home, BuyServiceActivity.class).getStringExtra("fromSrc"));

        // After this server-side purchase, the same call is refused for lack of diamonds instead
        // of lack of membership.
        TestStore.buy(server, "member_1m");
        home.videoChatLaunchApply(user("5001"), 2, 2); // a member without diamonds (0)
        // The diamonds refusal opens MyDiamondActivity, not the offers screen.
        assertEquals("3", AppRun.nextIntent(home, MyDiamondActivity.class).getStringExtra("fromSrc"));
    }

    @Test
    public void verificationInterceptsOpenTheVerificationScreens() throws Exception {
        HomeActivity home = AppRun.home(server);

        greet("5007"); // Gabriel takes greetings only from people with a verified identity (-21)
        // Only the started intent's class is checked; it has no extra to compare.
        AppRun.nextIntent(home, IdentityAuthActivity.class);
        // With the identity now verified on the server, the same greeting is refused for the next
        // missing check.
        TestStore.post(server, "/setting/verifyIdCard", "name=Sam+Lee&idCard=A12345678901234");
        greet("5007"); // and a verified phone number (-6)
        AppRun.nextIntent(home, PhoneVerificationPayedActivity.class);

        for (int i = 1; i <= 4; i++) { // the fourth message of a user without a verified phone (errType -1, broadcast as -102)
            SendMsgRequest text = new SendMsgRequest("5002", "Message " + i, null);
            // The refusal of the fourth request, not a returned value, is what opens the phone
            // verification screen.
            AppRun.call(cb -> ApiClient.getInstance().sendMsg(text, SendMsgResponse.class, cb));
        }
        AppRun.nextIntent(home, PhoneVerificationPayedActivity.class);
    }

    @Test
    public void privatePhotoWithoutDiamondsLeadsToBuyingDiamonds() throws Exception {
        HomeActivity home = AppRun.home(server);
        // A UserBase with only an id and a nickname is enough to open the chat.
        home.jumpMessagePage(new Gson().fromJson("{\"id\":\"5001\",\"nickName\":\"Amelia\"}", UserBase.class));
        // follow returns the activity that Home started, here the chat.
        MessageContentActivity chat = (MessageContentActivity) AppRun.follow(home);
        // Typing starts only once the chat's edit layout is shown.
        assertTrue(AppRun.waitFor(() -> chat.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("Hi Amelia");
        chat.findViewById(ViewIds.send_btn).performClick();
        ListView list = chat.findViewById(ViewIds.list_view);
        // A one-element array lets the lambda record the matched row; -1 means no match yet.
        int[] row = {-1}; // her answer carries a private photo (type 66), paid with diamonds
        assertTrue(AppRun.waitFor(() -> {
            // Each poll rescans the whole adapter, so the last type-66 message in the list is the
            // one kept.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof Message && ((Message) list.getAdapter().getItem(i)).getMsgType() == 66) row[0] = i;
            }
            return row[0] >= 0;
        }));
        // getView builds a fresh row view for that position, and the click goes to its image.
        list.getAdapter().getView(row[0], null, list).findViewById(ViewIds.image).performClick();
        AppRun.idle();
        // The private-photo refusal uses the same memberInterceptDialog tag as the greeting limit;
        // the cast is only to DialogFragment.
        DialogFragment pay = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog");
        pay.requireView().findViewById(ViewIds.tv_pay_intercept_dialog_sure).performClick();
        assertEquals("13", AppRun.nextIntent(chat, MyDiamondActivity.class).getStringExtra("fromSrc"));
    }

    private static void greet(String uid) {
        // AppRun.call supplies the callback and runs the request; the response is not examined
        // here.
        AppRun.call(cb -> ApiClient.getInstance().sayHello(new SayHelloRequest(uid, 1), SayHelloResponse.class, cb));
    }

    private static UserBase user(String id) {
        // Only the id is set, which is all the call requests above carry.
        UserBase u = new UserBase();
        u.setId(id);
        return u;
    }
}
