// Stand-in for the in-app billing helper's purchase record (us.cymezo.voteridphoto.util.gpay_util.Purchase),
// whose code is not in the project. Plain stand-in: the stand-in IabHelper never creates one (no purchase happens).
package us.cymezo.voteridphoto.util.gpay_util;

public class Purchase {

    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
