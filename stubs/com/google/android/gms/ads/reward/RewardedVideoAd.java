// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardedVideoAd), not available here.
// Plain stand-in: the app only declares a field of this type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
