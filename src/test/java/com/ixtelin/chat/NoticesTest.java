package com.ixtelin.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixtelin.AppRun;
import com.ixtelin.BCApplication;
import com.ixtelin.TestStore;
import com.ixtelin.WithServer;
import com.ixtelin.ui.activity.MyInformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System notices, opened from My space, list what the server noted for the user. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest extends WithServer {

    @Test
    public void noticesListWhatTheServerNoted() throws Exception {
        AppRun.home(server);
        // An order the store never confirmed leaves a notice (the checkout's confirmation step).
        JsonObject order = TestStore.post(server, "/pay/createGooglePayOrder", "productId=diamonds_100");
        TestStore.post(server, "/pay/checkGooglePayOrder", "orderId=" + order.get("orderId").getAsString());
        Activity notices = AppRun.start(MyInformActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInformActivity.class));
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(notices).stream()
                .anyMatch(t -> t.startsWith("Payment for order " + order.get("orderId").getAsString()))));
        assertTrue(BCApplication.getInstance().getCurrentUser() != null);
    }
}
