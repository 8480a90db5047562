// Stand-in for the Facebook SDK set-up (com.facebook.FacebookSdk), not usable here.
// Plain stand-in: keeps the application id; initialisation does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
    }
}
