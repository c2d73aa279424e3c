/*
 * Verifies phone and identity for a registered user on MyAuthenticationActivity, then checks that
 * the video row opens its dialog. The phone step reads the code the test server recorded for the
 * number, so no real SMS is sent. Each step waits for its screen to finish before checking both
 * the row's text on the parent page and the value the server stored.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.MyAuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Verification from MySpace's row: phone with the server's SMS code, identity, the video card. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest extends WithServer {
    /**
     * One number shared by the code request, the code lookup and both assertions.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        Account.register(0);
    }

    @Test
    public void phoneAndIdentityAreVerified() throws Exception {
        MyAuthenticationActivity page = AppRun.start(MyAuthenticationActivity.class, null);

        page.findViewById(ViewIds.rl_renzheng_phone).performClick();
        Activity phone = AppRun.follow(page);
        ((EditText) phone.findViewById(ViewIds.et_auth_phone_mobile)).setText(PHONE);
        phone.findViewById(ViewIds.tv_auth_phone_getcode).performClick();
        // The code is fetched only once the server has recorded one for this number; before that
        // smsCode gives null.
        assertTrue("a code was sent", AppRun.waitFor(() -> server.smsCode(PHONE) != null));
        ((EditText) phone.findViewById(ViewIds.et_auth_phone_code)).setText(server.smsCode(PHONE));
        phone.findViewById(ViewIds.tv_auth_phone_yes).performClick();
        assertTrue(AppRun.waitFor(phone::isFinishing));
        assertEquals(PHONE, ((TextView) page.findViewById(ViewIds.tv_auth_phone_des)).getText().toString());
        assertEquals(PHONE, Account.me(server).get("mobile").getAsString());

        page.findViewById(ViewIds.rl_renzheng_shiming).performClick();
        Activity identity = AppRun.follow(page);
        ((EditText) identity.findViewById(ViewIds.et_auth_identity_name)).setText("Ann Lee");
        ((EditText) identity.findViewById(ViewIds.et_auth_identity_card)).setText("110101199003074512");
        identity.findViewById(ViewIds.tv_auth_identity_yes).performClick();
        assertTrue(AppRun.waitFor(identity::isFinishing));
        // The identity row shows the authenticated text from resources, not the name entered.
        assertEquals(page.getString(com.ixtelin.StringRes.str_authenticated),
                ((TextView) page.findViewById(ViewIds.tv_shiming_no_des)).getText().toString());
        assertEquals(1, Account.me(server).get("isVerifyIdentity").getAsInt());

        page.findViewById(ViewIds.rl_renzheng_video).performClick();
        // Idling lets the dialog transaction commit before the tag lookup.
        AppRun.idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("myAuthenticationVideoDialog"));
    }
}
