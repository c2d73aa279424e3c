/*
 * Drives the VIP purchase flow against the test server. The private checkout helper opens the
 * offers page from Home and checks the leave dialog, then opens one offer's checkout and waits for
 * its buy button. The first test buys through the default store channel, which leaves an unpaid
 * order and no membership. It then switches to the web channel, which adds a second unpaid order
 * and loads the server's checkout page in a web view. The second test opens the test store first,
 * so the purchase ends in a paid order and isVip 1.
 */
package com.ixtelin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.BuySecondLevelActivity;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.HomeActivity;
import com.ixtelin.ui.activity.PayWebViewActivity;
import com.ixtelin.widget.dialog.PayInterceptSimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The VIP offers, the checkout and its channels, from the starter the member row calls. */
@RunWith(RobolectricTestRunner.class)
public class BuyServiceTest extends WithServer {

    @Test
    public void storeAnswersUnpaidAndWebCheckoutOpensTheServersPage() throws Exception {
        BuySecondLevelActivity checkout = checkout(AppRun.home(server), "Membership, 1 month");
        // server.orders is keyed by this id, so it is read after the helper has signed in through
        // AppRun.home.
        String me = BCApplication.getInstance().getCurrentUser().getId();
        TextView buy = checkout.findViewById(ViewIds.tv_buy_second_level_select_buy);

        buy.performClick(); // Google Play, the server's default channel
        // waitFor polls until the server has recorded exactly one order; without TestStore.open
        // the store leaves it unpaid.
        assertTrue(AppRun.waitFor(() -> server.orders(me).equals(List.of("member_1m unpaid"))));
        // A second of main-looper time lets any delayed follow-up of the purchase run before
        // checking that the checkout screen stayed open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(checkout.isFinishing());
        // isVip 0 shows that an unpaid order grants no membership.
        assertEquals(0, TestStore.post(server, "/pay/getServiceConfig", "serviceType=1").get("isVip").getAsInt());

        AppRun.tap(checkout.getWindow().getDecorView(), "Codapay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps closer than 0.5 s count once
        buy.performClick();
        // The web channel hands off to PayWebViewActivity and finishes the checkout, unlike the
        // store channel above.
        PayWebViewActivity page = AppRun.next(checkout, PayWebViewActivity.class);
        assertTrue(checkout.isFinishing());
        // Each buy click adds its own order, so two entries are expected, both still unpaid.
        assertEquals(List.of("member_1m unpaid", "member_1m unpaid"), server.orders(me));
        WebView web = AppRun.find(page.getWindow().getDecorView(), WebView.class);
        // Only the prefix is checked; the order id after orderId= is not asserted.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/page/checkout?orderId="));
    }

    @Test
    public void paidStorePurchaseConfirmedByTheServerMakesAMember() throws Exception {
        // Unlike the first test, the store is opened here, which is what lets the purchase end
        // paid.
        TestStore.open(server);
        HomeActivity home = AppRun.home(server);
        BuySecondLevelActivity checkout = checkout(home, "Membership, 3 months");
        // sellIn is called once the checkout screen exists and before the buy click.
        TestStore.sellIn(checkout);
        checkout.findViewById(ViewIds.tv_buy_second_level_select_buy).performClick();

        // The paid path ends the checkout screen; the order and membership are checked only after
        // that.
        assertTrue(AppRun.waitFor(checkout::isFinishing));
        String me = BCApplication.getInstance().getCurrentUser().getId();
        assertEquals(List.of("member_3m paid"), server.orders(me));
        assertEquals(1, TestStore.post(server, "/pay/getServiceConfig", "serviceType=1").get("isVip").getAsInt());
    }

    /** Offers page from Home; leaving asks first (stay); the offer's checkout once its price shows. */
    private static BuySecondLevelActivity checkout(HomeActivity home, String offer) {
        // The offers page is reached through AppRun.next, not through the return value of this
        // call.
        home.jumpBuyService(0, 0);
        BuyServiceActivity offers = AppRun.next(home, BuyServiceActivity.class);
        // The offer text is waited for because the offers appear only after the server has
        // answered.
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(offers).contains(offer)));

        // Back does not close the offers page at once; it shows the dialog tagged
        // interceptHintDialog.
        offers.onBackPressed();
        AppRun.idle();
        PayInterceptSimpleDialog leave = (PayInterceptSimpleDialog) offers.getSupportFragmentManager()
                .findFragmentByTag("interceptHintDialog");
        assertEquals(offers.getString(com.ixtelin.R.string.widget_pay_leave_content), ((TextView) leave.requireView()
                .findViewById(ViewIds.tv_pay_intercept_dialog_content)).getText().toString());
        leave.requireView().findViewById(ViewIds.tv_pay_intercept_dialog_sure).performClick(); // stay
        AppRun.idle();
        // The sure button keeps the user on the page, so the offers page must not be finishing.
        assertFalse(offers.isFinishing());

        AppRun.tap(offers.getWindow().getDecorView(), offer);
        BuySecondLevelActivity checkout = AppRun.next(offers, BuySecondLevelActivity.class);
        View buy = checkout.findViewById(ViewIds.tv_buy_second_level_select_buy);
        // The buy button becoming visible is how the helper knows the price has shown.
        assertTrue(AppRun.waitFor(() -> buy.getVisibility() == View.VISIBLE));
        // Another second of looper time keeps the caller's first tap outside the 0.5 s window in
        // which taps count once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return checkout;
    }
}
