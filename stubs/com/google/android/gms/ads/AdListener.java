// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), not available here.
// Plain stand-in: the callbacks the app overrides; the stand-in ads never call them (no ad ever loads).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
