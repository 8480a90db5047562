// Stand-in for Twitter Kit (com.twitter.sdk.android.core.Twitter), not available here.
// Plain stand-in: initialisation does nothing.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {

    public static void initialize(Context context) {
    }
}
