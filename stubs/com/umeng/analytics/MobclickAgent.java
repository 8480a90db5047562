// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), not available here.
// Plain stand-in: events and page resume/pause are accepted and dropped; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
