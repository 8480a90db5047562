// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), not available here.
// Plain stand-in: an empty view usable in layouts (it takes no space when wrap_content); loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
