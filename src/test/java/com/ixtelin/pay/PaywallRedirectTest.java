package com.ixtelin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.base.http.HttpCallback;
import com.ixtelin.AppRun;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.SayHelloRequest;
import com.ixtelin.model.response.SayHelloResponse;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MyDiamondActivity;
import com.ixtelin.widget.dialog.PayInterceptDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** B3: the screens the server's refusals lead to, on the screen in front (here Home). */
@RunWith(RobolectricTestRunner.class)
public class PaywallRedirectTest {

    private ReplacementServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void refusedGreetingsAndCallsLeadToPhotoUploadVipAndDiamonds() throws Exception {
        server = AppRun.server();
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);

        greet("5003"); // Clara takes greetings only from people with a photo (-40)
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null));

        for (String uid : new String[]{"5001", "5002", "5004", "5005", "5006", "5007"}) {
            greet(uid); // the sixth is over the day's free greetings (-30)
        }
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog") != null));
        PayInterceptDialog intercept = (PayInterceptDialog) home.getSupportFragmentManager().findFragmentByTag("memberInterceptDialog");
        intercept.requireView().findViewById(ViewIds.tv_pay_intercept_dialog_sure).performClick();
        assertEquals("50", PayTaps.nextIntent(home, BuyServiceActivity.class).getStringExtra("fromSrc"));

        home.videoChatLaunchApply(user("5001"), 2, 2); // calls are for members (-1)
        assertEquals("15", PayTaps.nextIntent(home, BuyServiceActivity.class).getStringExtra("fromSrc"));

        TestStore.buy(server, "member_1m");
        home.videoChatLaunchApply(user("5001"), 2, 2); // a member without diamonds (0)
        assertEquals("3", PayTaps.nextIntent(home, MyDiamondActivity.class).getStringExtra("fromSrc"));
    }

    private static void greet(String uid) {
        boolean[] done = new boolean[1];
        ApiClient.getInstance().sayHello(new SayHelloRequest(uid, 1), SayHelloResponse.class, new HttpCallback() {
            @Override
            public void onResponeStart(String url) {
            }

            @Override
            public void onLoading(String url, long count, long current) {
            }

            @Override
            public void onSuccess(String url, Object result) {
                done[0] = true;
            }

            @Override
            public void onFailure(String url, Throwable error, int errorNo, String msg) {
                done[0] = true;
            }
        });
        assertTrue(AppRun.waitFor(() -> done[0]));
    }

    private static UserBase user(String id) {
        UserBase u = new UserBase();
        u.setId(id);
        return u;
    }
}
