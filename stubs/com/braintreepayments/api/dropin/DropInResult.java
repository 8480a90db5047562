// Stand-in for the Braintree drop-in UI (com.braintreepayments.api.dropin.DropInResult), not available here.
// Plain stand-in: the nonce and the payment method type a drop-in result hands on; nothing here creates one.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Parcels only the nonce string and the payment method type name, unlike the library's
 * DropInResult, which also carries device data.
 */
public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final PaymentMethodNonce paymentMethodNonce;
    private final PaymentMethodType paymentMethodType;

    public DropInResult(PaymentMethodNonce paymentMethodNonce, PaymentMethodType paymentMethodType) {
        this.paymentMethodNonce = paymentMethodNonce;
        this.paymentMethodType = paymentMethodType;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodNonce == null ? null : paymentMethodNonce.getNonce());
        dest.writeString(paymentMethodType == null ? null : paymentMethodType.name());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            String nonce = in.readString();
            String type = in.readString();
            return new DropInResult(nonce == null ? null : new PaymentMethodNonce(nonce),
                    type == null ? null : PaymentMethodType.valueOf(type));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
