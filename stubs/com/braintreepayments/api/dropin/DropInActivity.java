// Stand-in for the Braintree drop-in UI (com.braintreepayments.api.dropin.DropInActivity), not available here.
// Plain stand-in: only the result extra key the app reads; the app never starts the drop-in.
package com.braintreepayments.api.dropin;

public class DropInActivity {

    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";
}
