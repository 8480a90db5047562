/*
 * Records the payment method the user picked and sends payment() to the matching view callback.
 * The choose methods set currentPayment and update the view, and currentPayment starts as PayPal.
 */
package us.cymezo.voteridphoto.ui

import android.support.v4.app.FragmentActivity

import us.cymezo.voteridphoto.util.LogUtil

class PaymentPresenter(mView: PaymentContract.IView) : PaymentContract.Presenter {

    val paypal = 1
    val googlePay = 3

    var currentPayment = paypal



    private var mContext: FragmentActivity
    var mView: PaymentContract.IView = mView

    init {
        this.mContext = mView as FragmentActivity
    }

    override fun chooseGooglePay() {
        currentPayment = googlePay
        mView.selectGooglePay()
    }

    override fun payment() {
        if(currentPayment == paypal) {
            mView.pendingPaypal()
        } else if(currentPayment == googlePay) {
            mView.pendingGooglePay()
        } else {
            // Reached only when currentPayment, a public var, has been set from outside to a value
            // other than 1 or 3.
            LogUtil.d("choose other")
        }
    }

    override fun choosePaypal() {
        currentPayment = paypal
        mView.selectPayapl()
    }

    override fun subscribe() {
    }

    override fun unSubscribe() {
    }

}
