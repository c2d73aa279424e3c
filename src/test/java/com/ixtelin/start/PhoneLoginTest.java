/*
 * Covers login by phone number through PhoneLoginActivity. logInByPhone opens that screen from any
 * BCBaseActivity, types the fixed number and requests a code. It checks that the button turns into
 * a disabled countdown in seconds, then reads the code the test server stored for the number and
 * submits it. An unknown number goes on to RegisterActivity with the number in its mobile extra,
 * while a number first bound to a signed-in account logs back in as that same user.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.base.http.HttpCallback;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.request.GetVerifyCodeRequest;
import com.ixtelin.model.request.VerifyPhoneRequest;
import com.ixtelin.model.response.GetVerifyCodeResponse;
import com.ixtelin.model.response.VerifyPhoneResponse;
import com.ixtelin.ui.BCBaseActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.PhoneLoginActivity;
import com.ixtelin.ui.activity.RegisterActivity;
import com.ixtelin.ui.activity.RegisterLeadActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone login: the code is sent, the button counts down; a bound number logs in, an unknown one goes on to registration. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends WithServer {
    /**
     * The same number must be used for each request and for server.smsCode, which looks codes up
     * by number.
     */
    private static final String NUMBER = "13800138000";

    @Test
    public void unknownNumberGoesOnToRegistrationWithTheNumber() {
        Activity lead = AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        PhoneLoginActivity phone = logInByPhone(lead);
        RegisterActivity register = AppRun.next(phone, RegisterActivity.class);
        // The number typed on the login screen is passed on to registration.
        assertEquals(NUMBER, register.getIntent().getStringExtra("mobile"));
    }

    @Test
    public void boundNumberLogsIn() {
        HomeActivity home = AppRun.home(server);
        String me = BCApplication.getInstance().getCurrentUser().getId();
        // The number is bound as My account's phone verification does it.
        ApiClient.getInstance().getVerifyCode(new GetVerifyCodeRequest(NUMBER), GetVerifyCodeResponse.class, IGNORED);
        // The code request is asynchronous, so the wait lasts until the server holds a code for
        // the number.
        assertTrue(AppRun.waitFor(() -> server.smsCode(NUMBER) != null));
        ApiClient.getInstance().verifyPhone(new VerifyPhoneRequest(NUMBER, server.smsCode(NUMBER), 0), VerifyPhoneResponse.class, IGNORED);
        // The next wait treats the removal of the stored code as the sign that the binding is
        // done.
        assertTrue(AppRun.waitFor(() -> server.smsCode(NUMBER) == null));
        // Signing out locally leaves the binding on the server, so the login below must find the
        // same user.
        home.clearCurrentMember();

        PhoneLoginActivity phone = logInByPhone(AppRun.start(RegisterLeadActivity.class, null));
        AppRun.next(phone, HomeActivity.class);
        // The same user id proves the number led back to the bound account rather than to
        // registration.
        assertEquals(me, BCApplication.getInstance().getCurrentUser().getId());
    }

    private PhoneLoginActivity logInByPhone(Activity from) {
        ((BCBaseActivity) from).jumpPhoneRegLogin();
        PhoneLoginActivity phone = AppRun.next(from, PhoneLoginActivity.class);
        ((TextView) phone.findViewById(ViewIds.et_phone_login_phone)).setText(NUMBER);
        TextView getCode = phone.findViewById(ViewIds.tv_phone_login_getcode);
        getCode.performClick();
        // \d+s matches a countdown text such as 59s, and the button stays disabled while it runs.
        assertTrue(AppRun.waitFor(() -> getCode.getText().toString().matches("\\d+s")));
        assertFalse(getCode.isEnabled());
        // The code is read from the server only after the countdown shows, by which time the
        // request has been handled.
        String code = server.smsCode(NUMBER);
        assertNotNull(code);
        ((TextView) phone.findViewById(ViewIds.et_phone_login_code)).setText(code);
        // The next screen is not awaited here, because where the login leads is for each caller to
        // check.
        phone.findViewById(ViewIds.btn_phone_login).performClick();
        return phone;
    }

    /**
     * A callback that does nothing; the tests watch server state instead of responses.
     */
    private static final HttpCallback IGNORED = new HttpCallback() {
        @Override public void onLoading(String url, long total, long current) { }
        @Override public void onResponeStart(String url) { }
        @Override public void onSuccess(String url, Object result) { }
        @Override public void onFailure(String url, Throwable error, int errorCode, String message) { }
    };
}
