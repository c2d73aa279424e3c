/*
 * Walks the diamond purchase from Home's showPayDiamondDialog through the tier list, the tier's
 * checkout page, the channel dialog and the payment screen, ending with an order the server
 * records as unpaid. MyDiamondActivity is built from the intent Home started, through an
 * ActivityController, so the test can pause and resume it to reach the channel dialog shown on
 * return. The balance is checked as 0 both before and after, since the order is never paid.
 */
package com.ixtelin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.BuySecondLevelActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.MyDiamondActivity;
import com.ixtelin.ui.activity.MyDiamondVerticalActivity;
import com.ixtelin.widget.dialog.DiamondsPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The diamond tiers, the channel dialog and the checkout, from the starter the diamond row calls. */
@RunWith(RobolectricTestRunner.class)
public class BuyDiamondsTest extends WithServer {

    @Test
    public void tierThenChannelThenCheckoutLeavesAnUnpaidOrder() throws Exception {
        HomeActivity home = AppRun.home(server);
        String me = BCApplication.getInstance().getCurrentUser().getId();
        home.showPayDiamondDialog("1");
        // The intent Home started is turned into a real activity here, so that
        // screen.pause().resume() can drive its lifecycle below.
        ActivityController<MyDiamondActivity> screen = Robolectric.buildActivity(MyDiamondActivity.class,
                AppRun.nextIntent(home, MyDiamondActivity.class)).setup();
        MyDiamondActivity tiers = screen.get();
        TextView count = tiers.findViewById(ViewIds.tv_my_diamond_count);
        // Waits until the tiers have loaded before checking that the balance starts at 0.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(tiers).containsAll(List.of("100", "600", "₹10", "+20%"))));
        assertEquals("0", count.getText().toString());

        AppRun.tap(tiers.getWindow().getDecorView(), "600"); // the tier's own checkout page, then the channel dialog on return
        Intent checkout = AppRun.nextIntent(tiers, BuySecondLevelActivity.class);
        // The checkout page is only checked through its intent's fromVipSrc extra and is never
        // started.
        assertEquals("2", checkout.getStringExtra("fromVipSrc"));
        // Pausing and resuming the tier screen acts as the return from the checkout page, which
        // must bring up the dialog tagged diamondsDialog.
        screen.pause().resume();
        AppRun.idle();
        DiamondsPayDialog channels = (DiamondsPayDialog) tiers.getSupportFragmentManager().findFragmentByTag("diamondsDialog");
        assertTrue(AppRun.withText(channels.requireView(), "Codapay") != null);
        channels.requireView().findViewById(ViewIds.diamonds_google_ll).performClick();

        MyDiamondVerticalActivity pay = AppRun.next(tiers, MyDiamondVerticalActivity.class);
        // The channel clicked is passed to the payment screen in its payType extra.
        assertEquals("google", pay.getIntent().getStringExtra("payType"));
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(pay).contains("600")));
        AppRun.tap(pay.getWindow().getDecorView(), "600");
        // Tapping the tier on the payment screen must create exactly one order, still unpaid.
        assertTrue(AppRun.waitFor(() -> server.orders(me).equals(List.of("diamonds_600 unpaid"))));
        // The condition is never true, so this call only lets time pass; the payment screen must
        // then still be open and the balance unchanged at 0.
        AppRun.waitFor(5, () -> false);
        assertFalse(pay.isFinishing());
        assertEquals("0", ((TextView) pay.findViewById(ViewIds.tv_my_diamond_count)).getText().toString());
    }
}
