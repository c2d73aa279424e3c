package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.ui.activity.UpHeadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** A2: change the avatar from MySpace's avatar (jumpUpHeadActivity): pick a photo, upload it, the new one shown. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        Account.register(0);
        Account.galleryWithOnePhoto();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        UpHeadActivity page = AppRun.start(UpHeadActivity.class, null);
        page.findViewById(ViewIds.tv_up_head_yes).performClick();
        Account.pickFirstPhoto(page);

        assertTrue("the screen closes once uploaded", AppRun.waitFor(page::isFinishing));
        String avatar = Account.me(server).getAsJsonObject("image").get("imageUrl").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/files/u"));
        assertEquals(avatar, BCApplication.getInstance().getCurrentUser().getImage().getImageUrl());
    }
}
