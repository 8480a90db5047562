// Stand-in for the Braintree SDK (com.braintreepayments.api.models.PaymentMethodNonce), not available here.
// Plain stand-in: the one-time nonce string a drop-in result hands on.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {

    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
