/*
 * Signs in with the Facebook button twice. The first sign-in starts from a fresh launch and
 * creates a user whose account starts with fb. After clearCurrentMember, a new RegisterLead screen
 * signs in again and must get the same account back.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.RegisterLeadActivity;
import com.ixtelin.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RegisterLead's Facebook button (server's fbLoginFlag 1) signs in through the stand-in; /user/fbLogin creates, then finds, the user. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest extends WithServer {

    @Test
    public void facebookSignInCreatesThenFindsTheUser() {
        // follow takes the screen that Welcome starts for a user who is not signed in, here the
        // one holding the Facebook button.
        Activity lead = AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        HomeActivity home = signIn(lead);
        String account = BCApplication.getInstance().getCurrentUser().getAccount();
        // The account is also the failure message, so a wrong prefix shows the value.
        assertTrue(account, account.startsWith("fb"));

        home.clearCurrentMember();
        signIn(AppRun.start(RegisterLeadActivity.class, null));
        // The second sign-in finds the existing user instead of creating another.
        assertEquals(account, BCApplication.getInstance().getCurrentUser().getAccount());
    }

    private static HomeActivity signIn(Activity lead) {
        View facebook = lead.findViewById(ViewIds.ll_reg_lead_fb);
        // The button shows only when the server enables it, so a hidden button fails here rather
        // than ignoring the click.
        assertEquals(View.VISIBLE, facebook.getVisibility());
        facebook.performClick();
        return AppRun.next(lead, HomeActivity.class);
    }
}
