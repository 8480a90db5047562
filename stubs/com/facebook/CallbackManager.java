// Stand-in for the Facebook SDK (com.facebook.CallbackManager and its Factory), not usable here.
// Plain stand-in: no Facebook activity is ever started, so no result is ever handled here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
