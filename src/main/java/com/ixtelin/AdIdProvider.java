package com.ixtelin;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id, sent with login and registration as adverAaid.
 */
public class AdIdProvider {

    /**
     * Blocks on Google Play services, so it must run off the main thread. Throws when Play
     * services are missing or unreachable.
     */
    public static String getAdId(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return info != null ? info.getId() : null;
    }
}
