// Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PayPalConfiguration), not available here.
// Plain stand-in: holds the settings the app passes (Serializable so it travels in an Intent).
package com.paypal.android.sdk.payments;

import android.net.Uri;

import java.io.Serializable;

/**
 * Settings here are only stored and never read, unlike the PayPal SDK, whose service and payment
 * screen use the configured environment and client id.
 */
public class PayPalConfiguration implements Serializable {

    private String environment;
    private String clientId;
    private String languageOrLocale;
    private boolean acceptCreditCards;
    private String merchantName;
    private String merchantPrivacyPolicyUri;
    private String merchantUserAgreementUri;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration languageOrLocale(String languageOrLocale) {
        this.languageOrLocale = languageOrLocale;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean acceptCreditCards) {
        this.acceptCreditCards = acceptCreditCards;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        this.merchantPrivacyPolicyUri = String.valueOf(uri);
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        this.merchantUserAgreementUri = String.valueOf(uri);
        return this;
    }
}
