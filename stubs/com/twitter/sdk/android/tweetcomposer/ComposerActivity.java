// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer.ComposerActivity.Builder),
// not available here. Plain stand-in: the builder makes a plain text ACTION_SEND intent; it is only reached
// with a Twitter session, which the stand-in kit never has.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity {

    public static class Builder {

        private String text = "";
        private String hashtags = "";

        public Builder(Context context) {
        }

        public Builder session(TwitterSession session) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hashtags(String... hashtags) {
            StringBuilder all = new StringBuilder();
            for (String tag : hashtags) {
                all.append(' ').append(tag);
            }
            this.hashtags = all.toString();
            return this;
        }

        public Intent createIntent() {
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text + hashtags);
        }
    }
}
