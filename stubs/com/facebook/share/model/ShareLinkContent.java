// Stand-in for the Facebook share SDK (com.facebook.share.model.ShareLinkContent and its Builder), not usable here.
// Plain stand-in: holds the link, title and quote.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Offers no getters for the stored fields, unlike the Facebook SDK class, which exposes them, such
 * as getQuote.
 */
public class ShareLinkContent {

    private final Uri contentUrl;
    private final String contentTitle;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        contentTitle = builder.contentTitle;
        quote = builder.quote;
    }

    public static class Builder {

        private Uri contentUrl;
        private String contentTitle;
        private String quote;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
