// Stand-in for the PayPal SDK (com.paypal.android.sdk.payments.PaymentConfirmation), not available here.
// Plain stand-in: the stand-in PaymentActivity never creates one (no payment happens). It holds the
// payment and the "response" object a confirmation carries.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {

    private final PayPalPayment payment;
    private final String response;

    public PaymentConfirmation(PayPalPayment payment, JSONObject response) {
        this.payment = payment;
        this.response = response.toString();
    }

    public PayPalPayment getPayment() {
        return payment;
    }

    /**
     * Only the stored response goes under "response" here, while the PayPal SDK's confirmation
     * JSON also carries "client" and "response_type" entries.
     */
    public JSONObject toJSONObject() {
        try {
            return new JSONObject().put("response", new JSONObject(response));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(payment);
        dest.writeString(response);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            PayPalPayment payment = (PayPalPayment) in.readSerializable();
            try {
                return new PaymentConfirmation(payment, new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
