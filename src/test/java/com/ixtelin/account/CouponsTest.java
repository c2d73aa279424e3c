/*
 * Registers a user, asks the server for the recharge red packet that Home would otherwise request,
 * then opens the coupon list and checks the coupon's texts and that tapping it starts the VIP
 * purchase screen.
 */
package com.ixtelin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixtelin.AppRun;
import com.ixtelin.ViewIds;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.BuyServiceActivity;
import com.ixtelin.ui.activity.RedWrapMyselfActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My coupons from MySpace's coupon row: the red packet the server gave, "To use" leading to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends WithServer {

    @Before
    public void setUp() throws Exception {
        Account.register(0);
        // Requested directly rather than through Home, so the coupon exists before the list screen
        // loads it.
        Account.ask(server, "/redpacket/rechargeRedPacket"); // Home's floating red packet
    }

    @Test
    public void couponIsListedAndLeadsToTheVipPage() {
        RedWrapMyselfActivity coupons = AppRun.start(RedWrapMyselfActivity.class, null);
        assertTrue("the coupon", AppRun.waitFor(() -> AppRun.visibleTexts(coupons).contains("To use")));
        // The list's texts serve as the failure message, showing what was on screen instead.
        assertTrue(AppRun.visibleTexts(coupons).toString(), AppRun.visibleTexts(coupons).contains("Takes 2.0 off your next purchase"));

        coupons.findViewById(ViewIds.rv_red_wrap_item_layout).performClick();
        assertEquals(BuyServiceActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }
}
