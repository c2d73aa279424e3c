/*
 * Checks the gifts and withdrawal screens for a newly registered user who is not a member. The
 * gifts page must first show the not-have text for received gifts, then offer a become-member
 * button that starts the purchase screen. The withdrawal screen, opened directly with a zero
 * diamond amount, must list the server's three options.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelin.AppRun;
import com.ixtelin.StringRes;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.GiftMeActivity;
import com.ixtelin.ui.activity.GirlWithDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My gifts from MySpace's gift card; withdrawing is for members (the VIP gate); the withdrawal options. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(0);
    }

    @Test
    public void giftsPageGatesWithdrawalAndListsTheServersOptions() {
        GiftMeActivity gifts = AppRun.start(GiftMeActivity.class, null);
        TextView count = gifts.findViewById(ViewIds.tv_gift_send_count);
        String none = gifts.getString(StringRes.str_not_have);
        // Compared with the app's own string resource, so the check holds in whatever locale the
        // test runs.
        assertTrue("received gifts answered", AppRun.waitFor(() -> none.equals(count.getText().toString())));

        View becomeMember = gifts.findViewById(ViewIds.lin_gift_send_btn_lin);
        assertEquals(View.VISIBLE, becomeMember.getVisibility());
        becomeMember.performClick();
        assertEquals(BuyServiceActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());

        GirlWithDrawActivity withdraw = AppRun.start(GirlWithDrawActivity.class,
                new Intent(gifts, GirlWithDrawActivity.class).putExtra("mdiamondAmount", 0));
        RecyclerView options = withdraw.findViewById(ViewIds.rv_girl_wd);
        // The child count counts laid-out rows, so 3 means all of the server's options are on
        // screen.
        assertTrue("the server's options", AppRun.waitFor(() -> options.getAdapter() != null && options.getChildCount() == 3));
        assertTrue(AppRun.visibleTexts(withdraw).toString(), AppRun.visibleTexts(withdraw).contains("100 diamonds for 10"));
    }
}
