// Stand-in for Twitter Kit (com.twitter.sdk.android.core.Result), not available here.
// Plain stand-in: holds the data a successful call would hand on.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
