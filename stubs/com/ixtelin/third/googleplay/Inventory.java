// Stand-in for Inventory of the Play in-app billing v3 helper (not a served package): what the user
// owns. The billing stand-in (IabHelper) sells nothing, so the inventories it answers hold no
// purchase.
package com.ixtelin.third.googleplay;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /** The purchase of sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
