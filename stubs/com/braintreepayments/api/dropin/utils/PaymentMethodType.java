// Stand-in for the Braintree drop-in UI (com.braintreepayments.api.dropin.utils.PaymentMethodType), not available here.
// Plain stand-in: the kinds of payment method a drop-in result can name.
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    PAYPAL,
    GOOGLE_PAYMENT,
    UNKNOWN
}
