/*
 * Shows a banner ad and lets the user share the app's store listing to Facebook or Twitter. initUI
 * loads the ad, sets App.shareType, prepares a progress dialog and sets up the Facebook SDK, a
 * CallbackManager and a ShareDialog. initEvent wires the share buttons. Facebook opens the share
 * dialog with a link and quote, and Twitter opens the tweet composer, logging in first when no
 * session exists. onActivityResult passes every result to both the Facebook callback manager and
 * the Twitter login button so their callbacks can fire.
 */
package us.cymezo.voteridphoto.ui

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.view.Window

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import com.umeng.analytics.MobclickAgent

import us.cymezo.voteridphoto.App
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.util.LogUtil

class ShareActivity : NUIBaseActivity() {

    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    private var dialog: ProgressDialog? = null
    lateinit var mAdView : AdView

    override fun initUI() {

        mAdView = findViewById(R.id.adView)
        mAdView.loadAd(AdRequest.Builder().build())






        App.shareType = "share"
        dialog = ProgressDialog(this)
        // requestWindowFeature removes the title bar and must be called before the dialog is
        // shown.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setMessage(getString(R.string.ing))
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID")
        // sdkInitialize runs before the CallbackManager and ShareDialog are created, because both
        // depend on the initialized SDK.
        FacebookSdk.sdkInitialize(this.applicationContext)
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // Share outcomes are only logged, so a cancelled or failed share shows nothing to the
        // user.
        shareDialog!!.registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                LogUtil.e("Share successfully")
            }

            override fun onCancel() {
                LogUtil.e("cancel")
            }

            override fun onError(error: FacebookException?) {
                LogUtil.e("error")
            }
        })

    }

    override fun initEvent() {
        findViewById<AppCompatTextView>(R.id.ctv_share_ins).setOnClickListener {

        }
        findViewById<AppCompatTextView>(R.id.ctv_share_facebook).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both share buttons record the same "btn_share" event, so the analytics count
                // cannot tell Facebook from Twitter.
                MobclickAgent.onEvent(this@ShareActivity, "btn_share")
                val linkContent = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=us.cymezo.voteridphoto"))
                        .setContentTitle("Voter Id Photo")
                        .setQuote("Download Voter ID Photo App now and take voter ID photo/passport photo.")
                        .build()
                if (shareDialog != null) {
                    shareDialog!!.show(linkContent)
                }
            }
        })
        findViewById<AppCompatTextView>(R.id.ctv_share_twitter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MobclickAgent.onEvent(this@ShareActivity, "btn_share")
                // A null active session means no Twitter login is stored yet, so the login flow
                // runs before the composer opens.
                val session = TwitterCore.getInstance().sessionManager.activeSession
                if (session == null) {
                    // Log in first, then open the composer once a session exists
                    findViewById<TwitterLoginButton>(R.id.twbtn).callback = object : Callback<TwitterSession>() {
                        override fun success(result: Result<TwitterSession>?) {
                            // result!!.data is the newly created session. The composer opens with
                            // the same text, hashtag and "name" extra as in the logged-in branch
                            // below.
                            val intent = ComposerActivity.Builder(this@ShareActivity)
                                    .session(result!!.data)
                                    .text("Download Voter ID Photo App now and take voter ID photo/passport photo.")
                                    .hashtags("#Voter Id Photo")
                                    .createIntent()
                                    .putExtra("name","share")
                            this@ShareActivity.startActivity(intent)
                        }

                        override fun failure(exception: TwitterException?) {
                            LogUtil.toast(this@ShareActivity, "cancel")
                        }
                    }
                    // callOnClick runs the login button's click handler from code to start Twitter
                    // authorization, so the callback set just above must already be in place.
                    findViewById<TwitterLoginButton>(R.id.twbtn).callOnClick()
                } else {
                    val intent = ComposerActivity.Builder(this@ShareActivity)
                            .session(session)
                            .text("Download Voter ID Photo App now and take voter ID photo/passport photo.")
                            .hashtags("#Voter Id Photo")
                            .createIntent()
                            .putExtra("name","share")
                    this@ShareActivity.startActivity(intent)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewId(): Int {
        return R.layout.activity_share
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (callbackManager != null) {
            // The Facebook share dialog reports its outcome through this manager.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        // Forwarding here lets the Twitter button finish its login and call success or failure. It
        // runs for every result, including Facebook's.
        findViewById<TwitterLoginButton>(R.id.twbtn).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }


}
