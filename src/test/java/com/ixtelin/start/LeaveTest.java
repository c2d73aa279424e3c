package com.ixtelin.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.UserBase;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MessageContentActivity;
import com.ixtelin.ui.activity.WelcomeActivity;
import com.ixtelin.widget.dialog.CommonDialogFragment;
import com.ixtelin.widget.dialog.RecallBackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on Home: first to the first tab, then the recall dialog (server's backAppFlag) or the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends WithServer {

    @Test
    public void backGoesToTheFirstTabThenRecallsThenExits() {
        HomeActivity home = AppRun.home(server);
        AppRun.uploadPhoto(1, "me.png"); // one of the members who may wait refuses greeters without a photo
        assertTrue(AppRun.waitFor(() -> home.findViewById(ViewIds.tab_rb_layout_3) != null));
        home.findViewById(ViewIds.tab_rb_layout_3).performClick();
        back(home);
        assertEquals(HomeActivity.HOME_TAB_YUANFEN, home.getCurrentTabId());

        // A user who has greeted nobody is asked to say hello before leaving.
        back(home);
        RecallBackDialog recall = Shown.dialog(home, RecallBackDialog.class);
        String uid = BCApplication.getInstance().getCurrentUser().getId();
        String waiting = ((UserBase) recall.requireArguments().getSerializable("userBase")).getId();
        recall.requireView().findViewById(ViewIds.tv_recall_back_dialog_sure).performClick();
        assertTrue(AppRun.waitFor(() -> server.greeted(uid).contains(waiting)));
        AppRun.next(home, MessageContentActivity.class);

        // The next start: the server no longer asks to recall, so Back offers to exit.
        home.clearCurrentMember();
        HomeActivity again = AppRun.next(AppRun.start(WelcomeActivity.class, AppRun.launcherIntent()), HomeActivity.class);
        back(again);
        CommonDialogFragment exit = Shown.dialog(again, CommonDialogFragment.class);
        assertTrue(String.join("|", AppRun.texts(exit.requireView())).contains(again.getString(com.ixtelin.R.string.str_exit_application)));
        exit.requireView().findViewById(ViewIds.btn_ok).performClick();
        Intent bye = Shown.startedWithExtra("exit_flag");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(again, bye);
        assertTrue(again.isFinishing());
    }

    private static void back(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }
}
