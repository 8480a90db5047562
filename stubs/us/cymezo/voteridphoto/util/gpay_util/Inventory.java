// Stand-in for the in-app billing helper's inventory (us.cymezo.voteridphoto.util.gpay_util.Inventory), whose
// code is not in the project. Plain stand-in: owned purchases by SKU; the stand-in IabHelper never fills it.
package us.cymezo.voteridphoto.util.gpay_util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
