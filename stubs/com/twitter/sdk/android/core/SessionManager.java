// Stand-in for Twitter Kit (com.twitter.sdk.android.core.SessionManager), not available here.
// Plain stand-in: the one query the app makes; see TwitterCore (no active session).
package com.twitter.sdk.android.core;

public interface SessionManager<T> {

    T getActiveSession();
}
