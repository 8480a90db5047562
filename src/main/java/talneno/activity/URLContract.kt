package talneno.activity

/**
 * Pairs the web page view with its presenter, which sets the WebView up and loads the url.
 */
class URLContract {
    interface IView {

        fun initWebView()

        fun loadWebView(url: String)
    }

    interface Presenter
}
