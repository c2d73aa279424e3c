/*
 * Robolectric tests of starting the app from its launcher intent and of account handling: first
 * start, automatic login with a saved account, the agreement and privacy pages, registering by age
 * and gender, logging in with account and password, and the session taken over elsewhere. Each
 * test builds on the server inherited from WithServer, reaches a screen with AppRun.start and
 * AppRun.follow, then clicks views and checks the class of the next screen, visible or dialog
 * texts, the current user and the accounts saved on the device.
 */
package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixtelin.account.AccountDb;
import com.ixtelin.model.AccountInfo;
import com.ixtelin.model.User;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.LoginActivity;
import com.ixtelin.ui.activity.RegisterLeadActivity;
import com.ixtelin.ui.activity.WebViewActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.util.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The start and account jobs, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {

    /** Home after registering; the PK screen it asks for is passed over. */
    private HomeActivity home() {
        // Registers and reaches Home; the loop then drains each start Home queued, since
        // getNextStartedActivity removes what it returns.
        HomeActivity home = AppRun.home(server);
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    private static Activity registerLead() {
        // WelcomeActivity started with the launcher intent, followed to the screen it leads to.
        return AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
    }

    /** No saved account: RegisterLead, with no error dialog (its bgLogin has no session yet). */
    @Test
    public void firstStartReachesRegisterLead() {
        Activity lead = registerLead();
        assertEquals(RegisterLeadActivity.class, lead.getClass());
        assertTrue(AppRun.visibleTexts(lead).contains("Sign up"));
        // The result is ignored: the wait only gives an error dialog up to 25 tries to appear, and
        // the next line asserts none did.
        AppRun.waitFor(25, () -> !AppRun.dialogTexts().isEmpty());
        assertEquals(List.of(), AppRun.dialogTexts());
    }

    /** The next start logs in with the saved account by itself. */
    @Test
    public void nextStartLogsInWithTheSavedAccount() {
        HomeActivity home = home();
        // Read before the member is cleared, to compare with the user logged in afterwards.
        String account = BCApplication.getInstance().getCurrentUser().getAccount();
        // What a new process starts without: no user in memory, Home not yet shown.
        home.clearCurrentMember();
        // The saved account survives the clearing, so the launcher path logs in without any input
        // and lands on Home.
        Activity next = AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        assertEquals(HomeActivity.class, next.getClass());
        assertEquals(account, BCApplication.getInstance().getCurrentUser().getAccount());
    }

    /** The agreement and privacy links open the server's pages. */
    @Test
    public void registerLeadShowsAgreementAndPrivacy() throws Exception {
        Activity lead = registerLead();
        String[] pages = {"/page/agreement", "/page/privacy"};
        // Paired with pages by index: the first link opens the agreement, the second the privacy
        // page.
        int[] links = {ViewIds.tv_reg_lead_protocal, ViewIds.tv_reg_lead_privacy};
        for (int i = 0; i < 2; i++) {
            lead.findViewById(links[i]).performClick();
            // Following from lead again works because each click queues one new start.
            Activity page = AppRun.follow(lead);
            assertEquals(WebViewActivity.class, page.getClass());
            String url = shadowOf((WebView) page.findViewById(ViewIds.webview)).getLastLoadedUrl();
            // A prefix check, so anything after the page path still passes; the URL is the message
            // on failure.
            assertTrue(url, url.startsWith(server.baseUrl() + pages[i]));
            // The page is fetched from the server itself to check its content, since the WebView
            // here does not load it.
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(i == 0 ? "User Agreement:" : "Privacy Policy:"));
        }
    }

    /** Age 30 on the wheel, woman: Home, with the account the server issued saved. */
    @Test
    public void registerByAgeAndGender() {
        Activity lead = registerLead();
        lead.findViewById(ViewIds.tv_reg_lead_register).performClick();
        Activity register = AppRun.follow(lead);
        WheelView wheel = register.findViewById(ViewIds.wheelView);
        // The height of one row of the wheel, the unit of its scroll.
        int item = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        wheel.scrollTo(0, 12 * item); // dragged from 25 to 30 and let go
        // Releasing the touch lets the wheel settle on a row, which sets the selected item waited
        // for next.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(AppRun.waitFor(() -> "30".equals(wheel.getSeletedItem())));
        register.findViewById(ViewIds.btn_women_layout).performClick();
        register.findViewById(ViewIds.btn_register).performClick();
        assertEquals(HomeActivity.class, AppRun.follow(register).getClass());
        User me = BCApplication.getInstance().getCurrentUser();
        assertEquals(30, me.getAge());
        // The women button gives gender 1 on the server's user.
        assertEquals(1, me.getGender());
        // A one-slot array, since the callback lambda cannot assign a local variable.
        AccountInfo[] saved = new AccountInfo[1];
        // loadAll answers through a callback, possibly later, hence the wait for the slot to fill.
        AccountDb.getInstance(register).loadAll(list -> saved[0] = list.isEmpty() ? null : list.get(0));
        assertTrue(AppRun.waitFor(() -> saved[0] != null));
        assertEquals(me.getAccount(), saved[0].getAccount());
        assertEquals(me.getPassword(), saved[0].getPassword());
    }

    /** LoginActivity (where logout and a lost session lead) refuses a wrong password, then logs in. */
    @Test
    public void loginWithAccountAndPassword() {
        HomeActivity home = home();
        User me = BCApplication.getInstance().getCurrentUser();
        // The same path logout and a lost session take, queuing LoginActivity.
        home.restartLogin();
        Activity login = AppRun.follow(home);
        assertEquals(LoginActivity.class, login.getClass());
        EditText account = login.findViewById(ViewIds.input_account);
        EditText password = login.findViewById(ViewIds.input_password);
        // The login screen fills in the saved account asynchronously, so it is waited for.
        assertTrue("the saved account is filled in", AppRun.waitFor(() -> me.getAccount().equals(account.getText().toString())));
        password.setText("wrong1");
        // Taken before the click so only texts shown from then on match.
        List<String> shown = AppRun.windowTextsFromNow();
        login.findViewById(ViewIds.btn_login).performClick();
        assertTrue(AppRun.waitFor(() -> shown.contains("Wrong account or password")));
        // The right password, read from the user object, logs the same user in again.
        password.setText(me.getPassword());
        login.findViewById(ViewIds.btn_login).performClick();
        assertEquals(HomeActivity.class, AppRun.follow(login).getClass());
        assertEquals(me.getId(), BCApplication.getInstance().getCurrentUser().getId());
    }

    /** The account logs in on another device; the app's next request brings the dialog, then login. */
    @Test
    public void sessionTakenOverLeadsToLogin() throws Exception {
        HomeActivity home = home();
        User me = BCApplication.getInstance().getCurrentUser();
        // A form login as if from another device, with no session header; the server then issues a
        // new session, leaving the app's one taken over.
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "/user/login.do").openConnection();
        other.setDoOutput(true);
        try (OutputStream out = other.getOutputStream()) {
            out.write(("account=" + URLEncoder.encode(me.getAccount(), "UTF-8") + "&password="
                    + URLEncoder.encode(me.getPassword(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status sends the request; 200 shows the other login succeeded.
        assertEquals(200, other.getResponseCode());
        home.findViewById(ViewIds.tab_rb_layout_4).performClick(); // the Me tab asks for my profile
        // The Me tab's request meets the taken-over session, and the app answers with this dialog.
        assertTrue(AppRun.waitFor(() -> AppRun.dialogTexts().contains(home.getString(StringRes.str_logged_in_elsewhere))));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(ViewIds.button_layout)).getChildAt(0).performClick();
        // The dialog's first button leads to LoginActivity.
        assertEquals(LoginActivity.class, AppRun.follow(home).getClass());
    }
}
