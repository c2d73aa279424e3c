/*
 * Drives the settings screens for a registered user. The first test walks about, account info and
 * the password change, then the help chat; the change screen stays open across the help steps so
 * that its second submit, with the right current password, ends on the login screen and the server
 * accepts the new password. The second test logs out through the confirm dialog and expects the
 * server's my-info answer to carry an error code.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.Message;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.LoginActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.SettingActivity;
import com.ixtelin.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Settings from MySpace: about and its pages, help chat with customer service, change password; log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(0);
    }

    @Test
    public void aboutHelpAndPasswordChange() throws Exception {
        // Read before any change, since the final login check needs the account and the original
        // password.
        String account = BCApplication.getInstance().getCurrentUser().getAccount();
        String password = BCApplication.getInstance().getCurrentUser().getPassword();
        SettingActivity settings = AppRun.start(SettingActivity.class, null);

        settings.findViewById(ViewIds.rv_setting_about).performClick();
        // The about page and its registration row only have to start WebViewActivity; no web page
        // is loaded.
        Activity about = AppRun.follow(settings);
        about.findViewById(ViewIds.rv_about_reg).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(ViewIds.rv_setting_userinfo).performClick();
        Activity info = AppRun.follow(settings);
        assertTrue(AppRun.visibleTexts(info).contains(account));
        info.findViewById(ViewIds.setting_userinfo_passwd_layout).performClick();
        Activity change = AppRun.follow(info);
        ((EditText) change.findViewById(ViewIds.account_manage_current_password)).setText("wrong1");
        ((EditText) change.findViewById(ViewIds.account_manage_confirm_password)).setText("secret77");
        // Recording starts before the submit, so text shown in response to it is captured.
        List<String> shown = AppRun.windowTextsFromNow();
        change.findViewById(ViewIds.account_manage_btn_submit).performClick();
        // Only the current password is wrong here; the confirm field already holds the new one
        // that the last step reuses.
        assertTrue("the server checks the old one", AppRun.waitFor(() -> shown.contains("The old password is wrong")));
        settings.findViewById(ViewIds.rv_setting_online_service).performClick();
        Activity help = AppRun.follow(settings);
        help.findViewById(ViewIds.help_deedback_rimv).performClick();
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        // The help row must open a chat with the user whose id is 1, the customer service account.
        assertEquals("1", ((UserBase) chat.getSerializableExtra("userBase")).getId());
        MessageContentActivity service = AppRun.start(MessageContentActivity.class, chat);
        assertTrue(AppRun.waitFor(() -> service.findViewById(ViewIds.edit_chat_layout).isShown()));
        ((EditText) service.findViewById(ViewIds.edit_text)).setText("How do I change my photo?");
        service.findViewById(ViewIds.send_btn).performClick();
        ListView rows = service.findViewById(ViewIds.list_view);
        assertTrue("customer service received it and answers", AppRun.waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Object row = rows.getAdapter().getItem(i);
                // Rows that are not Message are skipped; the answer is recognised by its opening
                // words.
                if (row instanceof Message && ((Message) row).getContent().startsWith("Thank you")) return true;
            }
            return false;
        }));

        ((EditText) change.findViewById(ViewIds.account_manage_current_password)).setText(password);
        change.findViewById(ViewIds.account_manage_btn_submit).performClick();
        Activity login = AppRun.follow(change);
        assertEquals(LoginActivity.class, login.getClass());
        // Logging in through the server with the new password must answer isSucceed 1, proving the
        // change was stored.
        assertEquals(1, Account.ask(server, "/user/login", "account", account, "password", "secret77").get("isSucceed").getAsInt());
    }

    @Test
    public void logOutGoesBackToLogin() throws Exception {
        SettingActivity settings = AppRun.start(SettingActivity.class, null);
        settings.findViewById(ViewIds.rv_setting_switch_user).performClick();
        EditProfileTest.dialog(settings, "dialog").findViewById(ViewIds.btn_ok).performClick();
        assertEquals(LoginActivity.class, AppRun.follow(settings).getClass());
        // After logout the same request must come back with error code -99 instead of the user.
        assertEquals(-99, Account.ask(server, "/space/myInfo").get("errorCode").getAsInt());
    }
}
