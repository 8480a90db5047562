/*
 * Reads the "url" extra from its activity, then has the view set up its WebView and load that
 * address.
 */
package talneno.activity

import android.support.v4.app.FragmentActivity

class URLPresenter(val mView: URLContract.IView) : URLContract.Presenter {


    private var webUrl: String? = null

    init {
        webUrl = (mView as FragmentActivity).intent.getStringExtra("url")
        mView.initWebView()
        mView.loadWebView(webUrl!!)
    }
}
