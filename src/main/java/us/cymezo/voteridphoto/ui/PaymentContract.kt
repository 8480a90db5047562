/*
 * Pairs a payment view with a presenter. The view marks the selected method and starts a pending
 * PayPal or Google Pay flow. The presenter records the user's choice and starts payment.
 */
package us.cymezo.voteridphoto.ui

import us.cymezo.voteridphoto.base.BasePresenter
import us.cymezo.voteridphoto.base.BaseView

class PaymentContract{
    interface IView : BaseView<PaymentPresenter> {
        fun selectCard()
        fun selectPayapl()
        fun selectGooglePay()
        fun pendingPaypal()
        fun pendingGooglePay()

    }

    interface Presenter : BasePresenter {
        fun payment()
        fun choosePaypal()
        fun chooseGooglePay()
    }
}
