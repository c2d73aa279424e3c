/*
 * Starts a second ReplacementServer next to the inherited one and opens Register from
 * RegisterLead. Four taps on its background open TestEnvDialog, where the host is pointed at the
 * second server and the fid is set to 7788. The first server is then stopped and registration is
 * submitted, so reaching Home shows the switch applies to later requests.
 */
package com.ixtelin.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.config.AppConfig;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.widget.dialog.TestEnvDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** In a debug build four taps on the Register background open TestEnvDialog, which switches the API host and fid. */
@RunWith(RobolectricTestRunner.class)
public class TestEnvTest extends WithServer {
    /**
     * A second server, created before each test and stopped after it.
     */
    private ReplacementServer other;

    @Before
    public void setUp() throws Exception {
        other = ReplacementServer.start(0);
    }

    @After
    public void tearDown() {
        other.stop();
    }

    @Test
    public void fourTapsSwitchHostAndFid() {
        Activity lead = AppRun.follow(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()));
        lead.findViewById(ViewIds.tv_reg_lead_register).performClick();
        Activity register = AppRun.follow(lead);
        View background = register.findViewById(ViewIds.rv_reg_layout);
        for (int i = 0; i < 4; i++) {
            background.performClick();
        }
        // Shown.dialog takes a FragmentActivity while follow returns a plain Activity, hence the
        // cast.
        TestEnvDialog dialog = Shown.dialog((androidx.fragment.app.FragmentActivity) register, TestEnvDialog.class);
        TextView host = dialog.requireView().findViewById(ViewIds.tv_test_env);
        // Before the switch, the dialog shows the inherited server's URL as the host.
        assertEquals(server.baseUrl(), host.getText().toString());
        host.setText(other.baseUrl());
        ((TextView) dialog.requireView().findViewById(ViewIds.et_test_fid)).setText("7788");
        dialog.requireView().findViewById(ViewIds.btn_test_save).performClick();
        // Saving updates both the resolved base URL and the application's fid at once.
        assertEquals(other.baseUrl(), AppConfig.resolveAdBaseUrl());
        assertEquals("7788", BCApplication.getInstance().getFid());

        // Registering now reaches the other server only.
        server.stop();
        // With the first server stopped, a successful registration can only have come from the
        // other one.
        register.findViewById(ViewIds.btn_register).performClick();
        assertEquals(HomeActivity.class, AppRun.follow(register).getClass());
    }
}
