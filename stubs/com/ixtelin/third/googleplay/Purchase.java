// Stand-in for Purchase of the Play in-app billing v3 helper (not a served package): one purchase
// as the store reports it, its JSON and signature. Part of the billing stand-in (IabHelper), which
// never sells anything itself.
package com.ixtelin.third.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase: the store's JSON description (product id, order id, developer payload, ...) and the
 * signature over that JSON, both passed on unchanged to the server for verification.
 */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final String developerPayload;

    /**
     * Reads the developer payload from the purchase JSON.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject o = new JSONObject(originalJson);
        this.developerPayload = o.optString("developerPayload");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase:" + originalJson;
    }
}
