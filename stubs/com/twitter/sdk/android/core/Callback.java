// Stand-in for Twitter Kit (com.twitter.sdk.android.core.Callback), not available here.
// Plain stand-in: the two outcomes the app implements.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
