/*
 * Runs the payment screen for one uploaded photo order, taking payment through the PayPal SDK, a
 * Braintree drop-in or Google Play in-app billing, and opening PreviewUI once the server accepts
 * the payment. initEvent reads the order (result), the price and the pay type from the launching
 * intent, loads ads, wires Facebook sharing and creates the presenter. initUI asks the server
 * whether PayPal may be shown, starts PayPalService and sets up IabHelper. The presenter calls
 * back into select* and pending* methods, and every flow's outcome comes back through
 * onActivityResult, matched by request code. The payment branches read result!!, so initEvent must
 * have filled it before any payment result arrives.
 */
package us.cymezo.voteridphoto.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.AppCompatTextView
import android.text.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import android.content.pm.PackageManager

import com.alibaba.fastjson.JSON
import com.braintreepayments.api.dropin.DropInActivity
import com.braintreepayments.api.dropin.DropInResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import com.umeng.analytics.MobclickAgent

import io.reactivex.functions.Consumer

import java.math.BigDecimal

import talneno.common.Utility

import kotlinx.android.synthetic.main.en_activity_payment.*

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

import us.cymezo.voteridphoto.App
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.ui.nui.PreviewUI
import us.cymezo.voteridphoto.util.LogUtil
import us.cymezo.voteridphoto.util.SP
import us.cymezo.voteridphoto.util.gpay_util.IabHelper
import us.cymezo.voteridphoto.util.gpay_util.Purchase

/**
 * Acts as the view half of PaymentContract: the presenter decides which payment method is selected
 * and which pending* launch runs, and this class only touches widgets and starts the flows.
 */
class PaymentActivity : NUIBaseActivity(), PaymentContract.IView {
    private var shareDialog: ShareDialog? = null
    var twbtn: TwitterLoginButton? = null

    private val CONFIG_ENVIRONMENT = "live"
    private val CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID"
    /**
     * Sent unchanged as the "environment" parameter of the PayPal server check.
     */
    var environment = "2"
    /**
     * Taken from the "selectIndex" intent extra, 0 when absent, and sent as "back_number" in the
     * PayPal check.
     */
    var selectIndex: Int = 0
    /**
     * Request code for the PayPal SDK screen; onActivityResult treats a result with this code as a
     * PayPal confirmation.
     */
    private val REQUEST_CODE_PAYMENT = 1081

    /**
     * Passed to launchPurchaseFlow and matched in onActivityResult to pick out Google Play billing
     * results.
     */
    val GOOGLE_PAY_RESULT: Int = 1089

    /**
     * Order returned by the upload step, read from the "result" intent extra in initEvent; its
     * order_id keys every server payment check.
     */
    var result: UpPicResult? = null
    var imgurl: String = ""
    var imgurlPrint: String = ""
    /**
     * Replaced with "0.99" in initEvent, so that is the amount the PayPal payment and the Google
     * Play "fee" parameter carry.
     */
    var payMoney = "9"
    var payType: String = ""
    /**
     * The same configuration is handed both to PayPalService in initUI and to each payment intent
     * in pendingPaypal.
     */
    private val config = PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .languageOrLocale("en")
            .acceptCreditCards(true)
            .merchantName("Example Merchant")
            .merchantPrivacyPolicyUri(
                    Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(
                    Uri.parse("https://www.example.com/legal"))

    /**
     * The presenter is built directly in initEvent, so the argument passed here is ignored.
     */
    override fun setPresenter(presenter: PaymentPresenter) {

    }

    private fun getThingToBuy(paymentIntent: String): PayPalPayment {
        // payMoney is parsed as a BigDecimal, so "0.99" becomes a sale of 0.99 INR labelled
        // "photo"; a non-numeric payMoney would throw NumberFormatException here.
        return PayPalPayment(BigDecimal(payMoney), "INR",
                "photo", paymentIntent)
    }

    /**
     * Assigned only in initEvent; any use before then, including from the payment status callback
     * in initUI, throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: PaymentContract.Presenter
    val PAYPAL_REQUEST_CODE = 1099

    //谷歌支付
    var SKU_APPLE: String = "idphoto123"     //商品的唯一标识
    /**
     * Created in initUI and set to null in onDestroy; callers dereference it with !!, so it is
     * only usable between those two points.
     */
    var mHelper: IabHelper? = null
    //支付完成回调
    private var mPurchaseFinishedListener: IabHelper.OnIabPurchaseFinishedListener =
            IabHelper.OnIabPurchaseFinishedListener { result, purchase ->
                if (result.isFailure) {
                    //支付失败
                    return@OnIabPurchaseFinishedListener
                }

                // Failed purchases are dropped. A successful purchase of SKU_APPLE is consumed at
                // once, so the same one-time product can be bought again for the next order.
                if (purchase.sku == SKU_APPLE) {
                    //消耗一次性消费商品
                    mHelper!!.consumeAsync(purchase, mConsumeFinishedListener)
                }
            }
    //商品消耗回调
    private var mConsumeFinishedListener: IabHelper.OnConsumeFinishedListener = IabHelper.OnConsumeFinishedListener { purchase, result ->
        if (result.isSuccess) {
            // Consumption only logs its outcome; the order itself is verified separately through
            // googlePalcheck in onActivityResult.
            LogUtil.d("success gp：" + purchase.developerPayload)
        } else {
            LogUtil.d("failed gp")
        }
    }

    /**
     * Called by the presenter once PayPal is chosen. The SDK's PaymentActivity is named in full
     * because this class has the same simple name, and its answer returns under
     * REQUEST_CODE_PAYMENT.
     */
    override fun pendingPaypal() {
        val thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE)
        val intent = Intent(this@PaymentActivity,
                com.paypal.android.sdk.payments.PaymentActivity::class.java)
        intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, thingToBuy)
        intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYPAL_CONFIGURATION,
                config)
        startActivityForResult(intent, REQUEST_CODE_PAYMENT)
    }

    /**
     * Results go first to the Facebook CallbackManager and the Twitter login button, which finish
     * their own flows from here; then each request code is checked in its own independent if
     * block.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The safe call covers a result that arrives before initEvent has created the
        // CallbackManager.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // txtResult is the same TwitterLoginButton as twbtn, and it needs this result to finish a
        // login started from the share popup.
        txtResult.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {

                val confirmation = data?.getParcelableExtra<PaymentConfirmation?>(
                        com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                if (confirmation != null) {
                    try {
                        var str: String = confirmation!!.toJSONObject().toString(4)
                        LogUtil.d(str)
                        str = confirmation!!.payment.toJSONObject().toString(4)
                        LogUtil.d(str)
                        // The confirmation JSON is parsed again so its "response" object can be
                        // read; a missing "response" or "id" raises JSONException, which is caught
                        // below and only logged.
                        val jsonObject = JSONObject(confirmation!!.toJSONObject().toString(4))
                        val jsonObjectResponse: JSONObject = jsonObject.getJSONObject("response")
                        val parameters = HashMap<String, String>()
                        parameters.put("environment", environment)
                        parameters.put("back_number", selectIndex.toString())
                        // For example, with environment "2" and selectIndex 0, the server receives
                        // environment=2, back_number=0 and the PayPal payment id.
                        parameters.put("payment_id", jsonObjectResponse.getString("id"))

                        val orderId = result!!.order_id

                        // The progress dialog is dismissed in both the success and the error
                        // consumer, so it cannot stay on screen after the request ends.
                        val dialog = Utility.getProgressDialog(this, "Payment verification...")
                        dialog.show()
                        HttpFactory.payPalcheck(orderId, parameters, Consumer {
                            dialog.dismiss()
                            val jsonObjectPay = JSONObject(it.string())
                            val code: Int = jsonObjectPay.getInt("code")
                            LogUtil.d("code====" + code)

                            // Only code 200 from the server counts as paid. PreviewUI then
                            // receives the order, pay=true and the pay type, and finish() takes
                            // this screen off the back stack.
                            if (code == 200) {
                                var intent = Intent(this, PreviewUI::class.java)
                                intent.putExtra("result", result)
                                intent.putExtra("pay", true)
                                intent.putExtra("paytype", payType)
                                startActivity(intent)
                                finish()

                            } else {
                                // Any other code is shown to the user, e.g. "pay fail code=500".
                                Utility.showToast(this@PaymentActivity, "pay fail code=" + code)
                            }
                        }, Consumer {
                            dialog.dismiss()
                            // Network or parse errors are only logged, and the user stays on this
                            // screen.
                            LogUtil.e(it.toString())
                        })

                    } catch (e: JSONException) {
                        LogUtil.e("JSONException: " + e)
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtil.d("The user canceled.")
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                LogUtil.d(
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.")
            }
        }
        // Braintree drop-in result: the payment method nonce is posted as JSON such as
        // {"payment_method_nonce":"<nonce>"} to the checkout endpoint. The response is only
        // logged, and no screen change follows.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val dropInResult = data!!.getParcelableExtra<DropInResult>(DropInResult.EXTRA_DROP_IN_RESULT)
                val nonce = dropInResult.paymentMethodNonce!!.nonce
                LogUtil.d(nonce)
                LogUtil.d(dropInResult.paymentMethodType!!.name)

                val map = mapOf("payment_method_nonce" to dropInResult.paymentMethodNonce!!.nonce)
                // Config.JSONTYPE supplies the content type, and fastjson serializes the one-entry
                // map into the request body.
                val body = RequestBody.create(MediaType.parse(Config.JSONTYPE),
                        JSON.toJSONString(map))

                val httpService = HttpFactory.provider
                httpService.checkout(body).enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        // The body can be read as a string only once, so this log consumes it.
                        LogUtil.d("response: " + response!!.body()!!.string())

                    }

                })
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtil.d("user cancel")
            } else {
                // the drop-in error is passed back as a serializable exception
                val error = data!!.getSerializableExtra(DropInActivity.EXTRA_ERROR)
                // A drop-in error is read back from the serializable extra and cast to Exception
                // so its message can be logged.
                val message = (error as Exception).message!!
                LogUtil.d(message)
            }
        }
        if (requestCode == GOOGLE_PAY_RESULT) {
            // The helper sees the result first, so mPurchaseFinishedListener runs and consumes the
            // purchase; the raw extras are then read here to verify the order with the server.
            mHelper!!.handleActivityResult(requestCode, resultCode, data)
            // RESPONSE_CODE falls back to 0 when the extra is missing.
            val responseCode: Int = data!!.getIntExtra("RESPONSE_CODE", 0)
            val purchaseData: String? = data.getStringExtra("INAPP_PURCHASE_DATA")
            val dataSignature: String? = data.getStringExtra("INAPP_DATA_SIGNATURE")
            LogUtil.d("responseCode: " + responseCode + "\npurchaseData: " + purchaseData + "\ndataSignature: " + dataSignature)
            if (resultCode === Activity.RESULT_OK) {
                try {
                    val jsonObject = JSONObject(purchaseData)
                    val productId: String? = jsonObject.getString("productId")
                    //validate receipt

                    val orderId = result!!.order_id
                    // The server check gets the price and the purchase's purchaseTime and orderId,
                    // e.g. fee=0.99, payment_time=<purchaseTime>, payment_id=<Play order id>.
                    val parameters = HashMap<String, String>()
                    parameters.put("fee", payMoney)
                    parameters.put("payment_time", jsonObject.getString("purchaseTime"))
                    parameters.put("payment_id", jsonObject.getString("orderId"))
                    val dialog = Utility.getProgressDialog(this, "Payment verification...")
                    dialog.show()

                    // A code of 200 opens PreviewUI the same way as the PayPal branch, but this
                    // activity is not finished, so it stays on the back stack.
                    HttpFactory.googlePalcheck(orderId, parameters, Consumer {
                        dialog.dismiss()
                        val jsonObjectPay = JSONObject(it.string())
                        val code: Int = jsonObjectPay.getInt("code")
                        LogUtil.d("code====" + code)
                        if (code == 200) {
                            var intent = Intent(this, PreviewUI::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("pay", true)
                            intent.putExtra("paytype", payType)
                            startActivity(intent)

                        } else {
                            Utility.showToast(this@PaymentActivity, "pay fail code=" + code)

                        }
                    }, Consumer{
                        dialog.dismiss()
                        LogUtil.e(it.toString())

                    })
                    // This log runs as soon as the check is enqueued, before the server has
                    // answered.
                    LogUtil.d("You have bought the $productId. Excellent choice,adventurer!")
                } catch (e: JSONException) {
                    LogUtil.d("Failed to parse purchase data.")
                    e.printStackTrace()
                }
            }
        }
        // 10021 is the request code of the WhatsApp share in shareDialog. PreviewUI opens as paid
        // whatever the resultCode is, even if the user backed out of WhatsApp.
        if (requestCode == 10021) {
            val intent = Intent(this, PreviewUI::class.java)
            intent.putExtra("result", result)
            intent.putExtra("pay", true)
            intent.putExtra("paytype", payType)
            startActivity(intent)
        }
    }

    override fun pendingGooglePay() {
        // Launches Google Play billing for SKU_APPLE with a fixed developer payload; mHelper must
        // already exist from initUI, and the result arrives under GOOGLE_PAY_RESULT.
        mHelper!!.launchPurchaseFlow(this@PaymentActivity, SKU_APPLE, GOOGLE_PAY_RESULT, mPurchaseFinishedListener, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ")

    }

    override fun selectGooglePay() {
        // The two checkboxes are kept mutually exclusive: choosing one clears the other.
        cb_payment_paypal.isChecked = false
        cb_payment_googlepay.isChecked = true
    }

    override fun selectCard() {
        // Choosing card only clears the PayPal box and leaves the Google Pay box as it was.
        cb_payment_paypal.isChecked = false
    }

    override fun selectPayapl() {
        cb_payment_paypal.isChecked = true
        cb_payment_googlepay.isChecked = false
    }

    override fun initUI() {

        // When the server reports is_audit == 1, the PayPal row is hidden and Google Pay is forced
        // through the presenter. A failed status request is ignored, and the current layout stays.
        HttpFactory.getPaymentStatus(Consumer {
            if (it.is_audit == 1) {
                ll_payment_paypal.visibility = View.GONE
                mPresenter.chooseGooglePay()

            }
        }, Consumer {

        })
        // Touches anywhere on the PayPal row are forwarded to its checkbox, so the whole row acts
        // as the checkbox.
        ll_payment_paypal.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return cb_payment_paypal.dispatchTouchEvent(event)
            }
        })
        twbtn = findViewById(R.id.txtResult) as TwitterLoginButton
        // PayPalService is started with the shared config here and stopped in onDestroy.
        val intent = Intent(this, PayPalService::class.java)

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)

        startService(intent)


        var base64EncodedPublicKey: String = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        // Billing setup runs asynchronously. If it succeeds, the inventory is queried so that a
        // purchase left unconsumed from an earlier session is consumed now.
        mHelper = IabHelper(this@PaymentActivity, base64EncodedPublicKey)
        mHelper!!.startSetup(IabHelper.OnIabSetupFinishedListener { result ->
            if (!result.isSuccess) {
                LogUtil.d("Problem setting up In-app Billing: $result")
                return@OnIabSetupFinishedListener
            }
            // Hooray, IAB is fully set up!
            mHelper!!.queryInventoryAsync(mGotInventoryListener)
        })
    }

    /** Accepts every purchase; the developer payload is read but not checked.  */
    fun verifyDeveloperPayload(p: Purchase): Boolean {
        p.developerPayload
        return true
    }

    //初始化查询类
    private val mGotInventoryListener: IabHelper.QueryInventoryFinishedListener = IabHelper.QueryInventoryFinishedListener { result, inv ->
        if (result.isSuccess) {
            // An owned SKU_APPLE purchase that passes verifyDeveloperPayload is consumed, so a new
            // purchase flow for the same SKU can start.
            val gasPurchase = inv.getPurchase(SKU_APPLE)

            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                // mConsumeFinishedListener only logs the outcome, so consuming here grants nothing
                // to the order.
                mHelper!!.consumeAsync(inv.getPurchase(SKU_APPLE), mConsumeFinishedListener)

            }
        } else if (inv.hasPurchase(SKU_APPLE)) {
            //检查是否找到未消耗的购买，有则消耗，处理未处理的之前的购买
            mHelper!!.consumeAsync(inv.getPurchase(SKU_APPLE), null)
        }

    }

    /**
     * flagEndAsync clears the helper's in-progress flag before the reference is dropped, and the
     * PayPal service started in initUI is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mHelper != null) {
            mHelper!!.flagEndAsync()
        }
        mHelper = null
        stopService(Intent(this, PayPalService::class.java))
    }

    override fun initEvent() {
        adView.loadAd(AdRequest.Builder().build())
        adView2.loadAd(AdRequest.Builder().build())
        adView3.loadAd(AdRequest.Builder().build())
        App.shareType = "pay"

        // The launching intent must carry "result" as an UpPicResult, since the cast throws
        // otherwise. "type" becomes payType, which every PreviewUI launch passes on.
        selectIndex = intent.getIntExtra("selectIndex", 0)
        result = intent.getSerializableExtra("result") as UpPicResult
        payType = intent.getStringExtra("type")
        // App.shareType and App.payType are app-wide state, set here so code outside this activity
        // can read them.
        App.payType = payType
        payMoney = "0.99"

        tv_order_id.text = result!!.order_id
        SP.addDD(result!!.order_id, this)
        // A long press on the order row copies the order id using the legacy android.text
        // ClipboardManager.
        lin_order.setOnLongClickListener {
            val cmb: ClipboardManager =
                    application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = result!!.order_id
            LogUtil.toast(this, "Copy Successfully")
            true
        }

        // The Facebook SDK is initialized before the CallbackManager and ShareDialog are created,
        // since both depend on it.
        FacebookSdk.sdkInitialize(applicationContext)

        callbackManager = CallbackManager.Factory.create();

        shareDialog = ShareDialog(this);

        // A successful Facebook share opens PreviewUI with pay=true but without the "result" extra
        // the payment branches pass.
        shareDialog!!.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                var intent = Intent(this@PaymentActivity, PreviewUI::class.java)
                intent.putExtra("pay", true)
                intent.putExtra("paytype", payType)
                startActivity(intent)
            }

            override fun onCancel() {
                LogUtil.e("cancel")
            }

            override fun onError(error: FacebookException?) {
                LogUtil.e("error")

            }
        })
        // The presenter is created here and Google Pay is made the default choice before any click
        // listener can fire.
        mPresenter = PaymentPresenter(this)

        mPresenter.chooseGooglePay()
        cb_payment_paypal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.choosePaypal()
            }
        })
        cb_payment_googlepay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.chooseGooglePay()
            }
        })

        btn_payment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The analytics event "btn_pay" is recorded before the presenter decides which
                // pending* flow to start.
                MobclickAgent.onEvent(this@PaymentActivity, "btn_pay")

                mPresenter.payment()

            }
        })

        btn_show.setOnClickListener { v ->
            shareDialog(v)

        }

    }

    /**
     * Shows a bottom popup built from share_bottom, anchored to the tapped view, whose three
     * entries share the same share_text plus App.url to Twitter, Facebook or WhatsApp.
     */
    fun shareDialog(it: View) {

        Utility.showPW(
                this@PaymentActivity,
                R.layout.share_bottom,
                it, WindowManager.LayoutParams.WRAP_CONTENT, Utility.IviewP { view, window ->
            val ctv_ww = view.findViewById(R.id.ctv_share_ww) as AppCompatTextView
            val ctv_fb = view.findViewById(R.id.ctv_share_fb) as AppCompatTextView
            val ctv_whatsapp = view.findViewById(R.id.ctv_share_whatsapp) as AppCompatTextView

            ctv_ww.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val session = TwitterCore.getInstance().sessionManager.activeSession
                    // Without a Twitter session, a callback is set on the login button and the
                    // button is clicked to start login; the composer opens only after login
                    // succeeds. Each tap replaces the previous callback.
                    if (session == null) {

                        if (twbtn != null) {
                            twbtn!!.setCallback(object : Callback<TwitterSession>() {
                                override fun success(result: Result<TwitterSession>?) {
                                    val intent = ComposerActivity.Builder(this@PaymentActivity).session(result!!.data)
                                            .text(getString(R.string.share_text) + App.url)
                                            .hashtags("#Photid")
                                            .createIntent()
                                    startActivity(intent)
                                }

                                override fun failure(exception: TwitterException?) {
                                    LogUtil.toast(this@PaymentActivity, "error")

                                }
                            })
                        }
                        twbtn?.callOnClick()

                    } else {

                        val intent = ComposerActivity.Builder(this@PaymentActivity)
                                .session(session)
                                .text(getString(R.string.share_text) + App.url)
                                .hashtags("#Photid")
                                .createIntent()
                        startActivity(intent)
                    }
                }

            })


            ctv_fb.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var shareLinkContent: ShareLinkContent = ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(App.url))
                            .setContentTitle("Photid")
                            .setQuote(getString(R.string.share_text) + App.url)
                            .build()
                    // The share dialog is created in initEvent, and the let skips the share if it
                    // is still null.
                    shareDialog?.let {
                        shareDialog!!.show(shareLinkContent)
                    }
                }
            })

            ctv_whatsapp.setOnClickListener {
                try {
                    // getPackageInfo throws NameNotFoundException when WhatsApp is not installed,
                    // which lands in the catch below and shows the install toast.
                    packageManager
                            .getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)

                    var shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"
                    shareIntent.`package` = "com.whatsapp"
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.share_text) + App.url)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.share_text))
                    // The share is started for a result with code 10021, so returning from
                    // WhatsApp goes through the PreviewUI branch in onActivityResult.
                    startActivityForResult(shareIntent, 10021)
                } catch (e: PackageManager.NameNotFoundException) {
                    Toast.makeText(this, "Please install the app first.", Toast.LENGTH_SHORT).show()
                }
            }

        })


    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // isAdsOk is reset to false every time the screen comes back to the foreground.
        isAdsOk = false
    }

    var isAdsOk = false


    private var mRewardedVideoAd: RewardedVideoAd? = null

    /**
     * Created in initEvent and fed every activity result in onActivityResult so Facebook share
     * callbacks can fire.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * The base activity inflates this layout, and the synthetic view properties used throughout
     * come from it.
     */
    override fun getViewId(): Int {
        return R.layout.en_activity_payment
    }
}
