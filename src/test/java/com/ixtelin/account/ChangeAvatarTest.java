/*
 * Drives the avatar change end to end against the test server, with a one-photo gallery prepared
 * before each test. The test logs in to Home, opens the my-space tab and its header, confirms on
 * UpHeadActivity and picks the photo through the shared helper. It then checks that the server and
 * the app's current user hold the same new image URL, and waits for the review notice, which shown
 * finds by searching the fragment tree depth first.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.UpHeadActivity;
import com.ixtelin.widget.dialog.HeadAuditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the avatar from MySpace's avatar (jumpUpHeadActivity): pick a photo, upload it, the new one shown, and my space tells it awaits review. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        // JUnit runs the superclass's @Before first, so the server is already up when the photo is
        // written; the photo must exist before the gallery screen queries it.
        Account.galleryWithOnePhoto();
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        HomeActivity home = AppRun.home(server);
        home.findViewById(ViewIds.tab_rb_layout_4).performClick();
        assertTrue(AppRun.waitFor(() -> home.findViewById(ViewIds.header_view) != null));
        home.findViewById(ViewIds.header_view).performClick();
        UpHeadActivity page = AppRun.next(home, UpHeadActivity.class);
        page.findViewById(ViewIds.tv_up_head_yes).performClick();
        Account.pickFirstPhoto(page);

        assertTrue("the screen closes once uploaded", AppRun.waitFor(page::isFinishing));
        String avatar = Account.me(server).getAsJsonObject("image").get("imageUrl").getAsString();
        // An avatar that was not uploaded to this server fails here.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/u"));
        assertEquals(avatar, BCApplication.getInstance().getCurrentUser().getImage().getImageUrl());
        // back in my space, the new photo awaits its review
        assertTrue(AppRun.waitFor(() -> shown(home.getSupportFragmentManager()) != null));
    }

    /** The photo review notice, among the manager's fragments and theirs. */
    private static Fragment shown(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // A fragment that is not the notice is searched through its own child manager; an
            // empty manager gives null.
            Fragment found = f instanceof HeadAuditDialog ? f : shown(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
