package com.ixtelin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.base.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtelin.third.googleplay.IabHelper;
import com.ixtelin.third.googleplay.IabResult;
import com.ixtelin.third.googleplay.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import server.ReplacementServer;

/**
 * Test-only: a store that sells. The billing stand-in answers unpaid; here a test makes the store
 * answer paid: purchases are signed with a key that the server is told to trust, so the server's
 * order confirmation (/pay/checkGooglePayOrder) finds them paid. Nothing of this is in the app,
 * the stand-ins or the server.
 */
public final class TestStore {

    private static final KeyPair KEYS;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestStore() {
    }

    /** The server trusts this store's signature. */
    public static void open(ReplacementServer server) {
        server.trustStore(KEYS.getPublic());
    }

    /** A paid purchase of sku for the server's order (its id is the developer payload). */
    public static Purchase purchase(String sku, String orderId) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("orderId", "GPA." + orderId);
            json.addProperty("productId", sku);
            json.addProperty("purchaseState", 0);
            json.addProperty("developerPayload", orderId);
            json.addProperty("purchaseToken", "token-" + orderId);
            String text = json.toString();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KEYS.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return new Purchase(text, Base64.getEncoder().encodeToString(signature.sign()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Gives a checkout screen (its billing helper field mHelper) a helper whose purchases end paid. */
    public static void sellIn(Activity checkout) {
        try {
            Field field = checkout.getClass().getDeclaredField("mHelper");
            field.setAccessible(true);
            field.set(checkout, new SellingHelper(checkout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Buys a product for the app's logged-in user as the checkout does (an order, a paid store
     * purchase, the confirmation), over the app's session: a set-up step for tests that need a
     * member or diamonds.
     */
    public static void buy(ReplacementServer server, String productId) throws Exception {
        buy(server, AppPreferences.getInstance().getSessionId(), productId);
    }

    /** The same for the user of another session (another device). */
    public static void buy(ReplacementServer server, String session, String productId) throws Exception {
        JsonObject order = post(server, session, "/pay/createGooglePayOrder", "productId=" + productId);
        String orderId = order.get("orderId").getAsString();
        Purchase p = purchase(productId, orderId);
        JsonObject done = post(server, session, "/pay/checkGooglePayOrder", "orderId=" + orderId
                + "&originalJson=" + URLEncoder.encode(p.getOriginalJson(), "UTF-8")
                + "&signature=" + URLEncoder.encode(p.getSignature(), "UTF-8"));
        if (done.get("isSucceed").getAsInt() != 1) {
            throw new AssertionError("not paid: " + done);
        }
    }

    /** A form POST to the server with the app's session, as another device of the same user. */
    public static JsonObject post(ReplacementServer server, String path, String form) throws Exception {
        return post(server, AppPreferences.getInstance().getSessionId(), path, form);
    }

    /** A form POST to the server with a session (null: none), as a device of that user. */
    public static JsonObject post(ReplacementServer server, String session, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + ".do").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (session != null) {
            c.setRequestProperty("sessionId", session);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(body);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** A billing helper whose purchase flows end paid, with a signed purchase. */
    private static final class SellingHelper extends IabHelper {
        private final Handler main = new Handler(Looper.getMainLooper());

        SellingHelper(Activity activity) {
            super(activity, "test");
        }

        @Override
        public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                       OnIabPurchaseFinishedListener listener, String extraData) {
            main.post(() -> listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."),
                    purchase(sku, extraData)));
        }

        @Override
        public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                                   OnIabPurchaseFinishedListener listener, String extraData) {
            launchPurchaseFlow(act, sku, requestCode, listener, extraData);
        }

        @Override
        public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
            main.post(() -> listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed.")));
        }
    }
}
