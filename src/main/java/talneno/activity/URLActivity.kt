/*
 * Shows one web address in a WebView, with the back arrow in the toolbar. onCreate sets the layout
 * and toolbar, then builds URLPresenter, which calls back into initWebView and loadWebView, so the
 * WebView is set up before the first load. The chrome client drives the progress bar, and the view
 * client decides which links stay inside the WebView and puts each loaded page's title in the
 * header. Back goes through the WebView history before it closes the screen.
 */
package talneno.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import talneno.android.R
import kotlinx.android.synthetic.main.activity_url_talneno.*

class URLActivity : AppCompatActivity() , URLContract.IView{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_url_talneno)
        initToolbar()
        // Must come after setContentView, because the presenter's constructor at once calls
        // initWebView and loadWebView, and both of these touch views in the layout.
        payRulePresenter = URLPresenter(this)
    }

    private lateinit var payRulePresenter: URLPresenter
    var toolbar: Toolbar? = null

    private fun initToolbar() {
        // The safe cast gives null if the layout has no Toolbar with this id; then no action bar
        // is set up, and the home branch in onOptionsItemSelected never finishes the activity.
        toolbar = findViewById<View>(R.id.toolbar) as? Toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Finishing still falls through to super, which returns false for home unless a parent
        // activity handles it.
        if (item!!.getItemId() == android.R.id.home && toolbar != null) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun loadWebView(url: String) {
        findViewById<WebView>(R.id.pay_rule_web_view).loadUrl(url)
    }


    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is hidden; the next page's progress shows it again.
            if (newProgress == 100) {
                pb_webView_progress.visibility = View.GONE
            } else {
                pb_webView_progress.visibility = View.VISIBLE
                pb_webView_progress.progress = newProgress
            }
        }
    }

    /**
     * 拦截WebView的URL加载
     */
    private val webViewClient = object : WebViewClient() {
        // http and https links stay in this WebView, tel: links open the dialer, and any other
        // scheme goes to the app that handles it, never into this WebView.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // isNetworkUrl is true for http and https; returning false lets the WebView load the
            // link itself.
            if (URLUtil.isNetworkUrl(url)) {
                return false
            } else if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException. Here the link is dropped, and the WebView stays on
                // its page because the method still returns true.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }

            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every finished load, back navigation included, so the header always shows
            // the current page's title.
            pay_rule_title.text = view.title

        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initWebView() {
        pay_rule_web_view.settings.javaScriptEnabled = true
        // Wide viewport together with overview mode zooms the page out so its full width fits the
        // screen.
        pay_rule_web_view.settings.useWideViewPort = true
        pay_rule_web_view.settings.loadWithOverviewMode = true
        // Both clients are set here, before the presenter's loadWebView call, so they see the
        // first page's progress and links too.
        pay_rule_web_view.webViewClient = webViewClient
        pay_rule_web_view.webChromeClient = webChromeClient
    }

    override fun onBackPressed() {
        if (pay_rule_web_view.canGoBack()) {
            pay_rule_web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
