/*
 * Edits the profile on PerfectInformationToLetter after registering a user, and checks what the
 * server stores after Save. Each field is changed through a dialog fragment that dialog looks up
 * by tag once the looper has run. The page closing is taken as the sign the save finished, and
 * only then is the server read. tickTag opens the tag dialog, clicks a row offset by the list's
 * header views, and returns that row's tag id so the saved list can be compared.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.model.IdNamePair;
import com.ixtelin.ui.activity.PerfectInformationToLetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edit nickname and signature (MySpace's edit row), saved by the server and shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(0);
    }

    @Test
    public void signatureAndNicknameAreSavedAndShownAgain() throws Exception {
        PerfectInformationToLetter page = AppRun.start(PerfectInformationToLetter.class, null);

        page.findViewById(ViewIds.monologue_item_view).performClick();
        // The signature dialog has its own tag; the nickname, height and tag dialogs are all found
        // by "dialog".
        View signature = dialog(page, "signedTextDialog");
        ((EditText) signature.findViewById(ViewIds.et_input_text_info)).setText("Walks by the sea");
        signature.findViewById(ViewIds.tv_input_text_ok).performClick();

        page.findViewById(ViewIds.nick_name_item_view).performClick();
        View nick = dialog(page, "dialog");
        ((EditText) nick.findViewById(ViewIds.et_input_dialog_content)).setText("Sailor");
        nick.findViewById(ViewIds.btn_ok).performClick();

        page.findViewById(ViewIds.save).performClick();
        // Waiting for the page to finish comes first; reading the server earlier could see the old
        // values.
        assertTrue("the page closes once saved", AppRun.waitFor(page::isFinishing));
        assertEquals("Walks by the sea", Account.me(server).get("monologue").getAsString());
        assertEquals("Sailor", Account.me(server).get("nickName").getAsString());

        // A fresh instance must show the saved values, not what the old page still held.
        PerfectInformationToLetter again = AppRun.start(PerfectInformationToLetter.class, null);
        assertTrue(AppRun.visibleTexts(again).contains("Walks by the sea"));
        assertTrue(AppRun.visibleTexts(again).contains("Sailor"));
    }

    @Test
    public void aPickedHeightIsSavedAsPicked() throws Exception {
        PerfectInformationToLetter page = AppRun.start(PerfectInformationToLetter.class, null);
        // A new man's profile has no height yet; the picker offers 170, and he takes it.
        page.findViewById(ViewIds.height_item_view).performClick();
        dialog(page, "dialog").findViewById(ViewIds.btn_ok).performClick();
        page.findViewById(ViewIds.save).performClick();
        assertTrue("the page closes once saved", AppRun.waitFor(page::isFinishing));
        assertEquals("170", Account.me(server).get("height").getAsString());
    }

    @Test
    public void aTagTickedAndCancelledIsNotSaved() throws Exception {
        PerfectInformationToLetter page = AppRun.start(PerfectInformationToLetter.class, null);
        String kept = tickTag(page, 0, ViewIds.tv_tag_type_dialog_ok);
        // This tick is left with Cancel, so the saved array must hold only the kept id, as ["a"]
        // when row 0's id is a.
        tickTag(page, 1, ViewIds.tv_tag_type_dialog_cancel);
        page.findViewById(ViewIds.save).performClick();
        assertTrue("the page closes once saved", AppRun.waitFor(page::isFinishing));
        assertEquals("[\"" + kept + "\"]", Account.me(server).get("listDisposition").toString());
    }

    /** Opens my tags, ticks the tag in the given row and leaves with the given button; the tag's id. */
    private static String tickTag(PerfectInformationToLetter page, int row, int button) {
        page.findViewById(ViewIds.rl_auto_tags_add).performClick();
        View tags = dialog(page, "dialog");
        ListView list = tags.findViewById(ViewIds.lv_tag_type_dialog_list);
        // Adapter positions count header views, so with two headers row 0 is position 2.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        tags.findViewById(button).performClick();
        AppRun.idle();
        // The id is read after the dialog closes, from the adapter the list still holds.
        return ((IdNamePair) list.getAdapter().getItem(position)).getId();
    }

    static View dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        // Idling lets pending fragment transactions commit, or the tag lookup could find nothing;
        // a missing dialog throws NullPointerException on getView.
        AppRun.idle();
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return d.getView();
    }
}
