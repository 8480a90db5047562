// Stand-in for the Facebook share SDK (com.facebook.share.Sharer and Sharer.Result), not usable here.
// Plain stand-in: the stand-in dialog never produces a result (no share happens).
package com.facebook.share;

public interface Sharer {

    final class Result {

        private Result() {
        }
    }
}
