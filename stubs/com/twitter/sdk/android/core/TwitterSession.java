// Stand-in for Twitter Kit (com.twitter.sdk.android.core.TwitterSession), not available here.
// Plain stand-in: the stand-in kit never creates one, since no login can succeed.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
