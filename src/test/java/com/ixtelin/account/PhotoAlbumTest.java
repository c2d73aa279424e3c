/*
 * Adds, previews and deletes an album photo for a user registered with gender 1 and a one-photo
 * gallery. The grid starts with only the add tile; clicking it runs the shared picking helper,
 * after which the grid and the server's listImage both grow by one. A click on the new cell must
 * start the preview, and a long click followed by the confirm dialog must remove the photo on both
 * sides.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.ImagePreviewActivity;
import com.ixtelin.ui.activity.MyPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The album from MySpace's album row: add a photo from the gallery, preview it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(1);
        Account.galleryWithOnePhoto();
    }

    @Test
    public void addPreviewAndDeleteAPhoto() throws Exception {
        MyPhotoActivity album = AppRun.start(MyPhotoActivity.class, null);
        GridView grid = album.findViewById(ViewIds.fg_my_photo);
        // A single child means the add tile alone, before any photo is uploaded.
        assertTrue("the add tile", AppRun.waitFor(() -> grid.getChildCount() == 1));

        click(grid, 0);
        Account.pickFirstPhoto(album);
        assertTrue("the new photo", AppRun.waitFor(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2));
        assertEquals(1, Account.me(server).getAsJsonArray("listImage").size());

        click(grid, 1);
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        View cell = grid.getChildAt(1);
        // The long-click listener is called directly with position and id 1, the uploaded photo's
        // cell.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 1, 1);
        EditProfileTest.dialog(album, "dialog").findViewById(ViewIds.btn_ok).performClick();
        assertTrue("the photo goes", AppRun.waitFor(() -> grid.getAdapter().getCount() == 1));
        assertEquals(0, Account.me(server).getAsJsonArray("listImage").size());
    }

    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppRun.idle();
    }
}
