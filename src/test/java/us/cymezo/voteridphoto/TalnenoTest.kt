/*
 * Covers URLWWW.openURL and the URLActivity web screen, then the MyTabHost, LBDemo and BaiduMap
 * activities, all under Robolectric. The resolve helper registers package-manager matches for an
 * exact intent. That is how each test controls whether a browser, a Custom Tabs service, a dialer
 * or an app store exists; the resulting starts are read back with nextStartedActivity. URLActivity
 * is driven by calling, directly, the chrome and view clients it installed on the shadow WebView.
 * MyTabHost is checked through the shadow TabHost's tab specs, its radio buttons and its back-key
 * dialog.
 */
package us.cymezo.voteridphoto

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TabHost
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import talneno.activity.BaiduMap
import talneno.activity.LBDemo
import talneno.activity.MyTabHost
import talneno.activity.URLActivity
import talneno.android.R
import talneno.common.URLWWW
import talneno.view.LB

/** Job 13 (URLWWW.openURL, URLActivity) and job 14 (MyTabHost, LBDemo, BaiduMap). */
@RunWith(RobolectricTestRunner::class)
class TalnenoTest {

    private val url = "https://example.org/page.html"

    /**
     * Registers one match for exactly this intent, naming the component after pkg; the service
     * flag decides whether the match describes a service or an activity.
     */
    private fun resolve(intent: Intent, pkg: String, service: Boolean = false) {
        val info = ResolveInfo()
        // Service queries such as the Custom Tabs lookup read serviceInfo, while activity queries
        // read activityInfo, so only the matching one is filled.
        if (service) info.serviceInfo = ServiceInfo().also { it.packageName = pkg; it.name = "$pkg.S" }
        else info.activityInfo = ActivityInfo().also { it.packageName = pkg; it.name = "$pkg.A" }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun openUrlUsesCustomTabOnlyWhenABrowserSupportsThem() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No browser, then a browser without Custom Tabs: URLActivity with the url.
        URLWWW.openURL(url, host)
        var started = shadowOf(host).nextStartedActivity
        assertEquals(URLActivity::class.java.name, started.component!!.className)
        assertEquals(url, started.getStringExtra("url"))
        // A browser that handles the sample http intent but offers no Custom Tabs service still
        // leads to the URLActivity fallback.
        resolve(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), "plain.browser")
        URLWWW.openURL(url, host)
        assertEquals(URLActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        val tabs = "tabs.browser"
        resolve(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), tabs)
        // The Custom Tabs service query is matched only for the tabs package, which is set on the
        // intent, so both registrations are needed for that browser to qualify.
        resolve(Intent("android.support.customtabs.action.CustomTabsService").setPackage(tabs), tabs, true)
        URLWWW.openURL(url, host)
        started = shadowOf(host).nextStartedActivity
        // The Custom Tabs launch has no explicit component. It is an ACTION_VIEW intent with the
        // url as data and the EXTRA_SESSION extra that CustomTabsIntent adds.
        assertNull(started.component)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun urlActivityLoadsShowsProgressTitleAndHandlesLinksAndBack() {
        val activity = Robolectric.buildActivity(URLActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val web = activity.findViewById<WebView>(R.id.pay_rule_web_view)
        val shadow = shadowOf(web)
        // The activity loads the address from its "url" extra on creation.
        assertEquals(url, shadow.lastLoadedUrl)
        val bar = activity.findViewById<ProgressBar>(R.id.pb_webView_progress)
        shadow.webChromeClient.onProgressChanged(web, 40)
        assertEquals(40, bar.progress)
        assertEquals(View.VISIBLE, bar.visibility)
        shadow.webChromeClient.onProgressChanged(web, 100)
        shadow.webViewClient.onPageFinished(web, url)
        // A progress of 100 alone does not hide the bar; it goes away once onPageFinished runs.
        assertEquals(View.GONE, bar.visibility)
        // the next page shows the bar again
        shadow.webChromeClient.onProgressChanged(web, 10)
        assertEquals(View.VISIBLE, bar.visibility)
        // The shadow WebView's title is its url.
        assertEquals(url, activity.findViewById<TextView>(R.id.pay_rule_title).text.toString())

        val client = shadow.webViewClient
        // False lets the WebView load ordinary https links itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"))
        // tel: with no dialer installed: nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"))
        assertNull(shadowOf(activity).nextStartedActivity)
        resolve(Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")), "dialer")
        // Once a dialer is registered, the same tel: link starts an ACTION_DIAL intent for that
        // number.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:123", dial.dataString)
        // other schemes never load here: a local file is dropped, an app link goes to its app
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/page.html"))
        // The file link was not loaded: the last loaded address is still the first page.
        assertEquals(url, shadow.lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)
        resolve(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")), "store")
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"))
        // With a store app registered, the market link is handed to it as a VIEW intent.
        assertEquals("market://details?id=x", shadowOf(activity).nextStartedActivity.dataString)

        shadow.setCanGoBack(true)
        activity.onBackPressed()
        // While the WebView can go back, back navigates inside it once and leaves the activity
        // open.
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadow.setCanGoBack(false)
        activity.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        // When the WebView has no history left, back finishes the activity without another goBack
        // call.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tabHostHasFourEmptyTabsTheRadiosSwitchAndBackAsksBeforeFinishing() {
        val tabs = Robolectric.buildActivity(MyTabHost::class.java).setup().get()
        val host = tabs.findViewById<TabHost>(R.id.tabHost)
        // Robolectric's TabHost keeps the specs; each tab runs BaiduMap, a screen with no content.
        for (tag in listOf("A", "B", "C", "D")) {
            // Each tab's content is an intent, read from the spec the shadow TabHost kept for that
            // tag.
            val content = shadowOf(shadowOf(host).getSpecByTag(tag)).contentAsIntent
            assertEquals(BaiduMap::class.java.name, content.component!!.className)
        }
        // the radio group is the tab bar; an "index" extra picks the first tab
        assertEquals(0, host.currentTab)
        tabs.findViewById<RadioButton>(R.id.radio_button2).performClick()
        // The radio button's number matches the tab index it selects: radio_button2 gives tab 2,
        // radio_button1 gives tab 1.
        assertEquals(2, host.currentTab)
        tabs.findViewById<RadioButton>(R.id.radio_button1).performClick()
        assertEquals(1, host.currentTab)
        val third = Robolectric.buildActivity(MyTabHost::class.java, Intent().putExtra("index", "3")).setup().get()
        // The "index" extra is a string; "3" opens tab 3.
        assertEquals(3, third.findViewById<TabHost>(R.id.tabHost).currentTab)
        val map = Robolectric.buildActivity(BaiduMap::class.java).setup().get()
        // BaiduMap sets no content, so its content frame stays empty.
        assertEquals(0, map.findViewById<ViewGroup>(android.R.id.content).childCount)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The back key-down is consumed, and it opens a confirmation dialog instead of finishing
        // the activity.
        assertTrue(tabs.dispatchKeyEvent(back))
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // the same press's key-up stacks no second dialog
        tabs.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog === ShadowAlertDialog.getLatestAlertDialog())
        // qx closes the dialog and keeps the activity; qd below closes it and finishes the
        // activity.
        dialog.findViewById<Button>(R.id.qx).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(tabs.isFinishing)
        tabs.dispatchKeyEvent(back)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<Button>(R.id.qd).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(tabs.isFinishing)
    }

    @Test
    fun lbDemoShowsItsInflatedPage() {
        val demo = Robolectric.buildActivity(LBDemo::class.java).setup().get()
        // The LB view's first child is the ViewPager, and its adapter holds a single page.
        val pager = demo.findViewById<LB>(R.id.lbBB).getChildAt(0) as ViewPager
        assertEquals(1, pager.adapter!!.count)
        // That page is a TextView showing the lb_page string.
        val page = pager.getChildAt(0) as TextView
        assertEquals(demo.getString(R.string.lb_page), page.text.toString())
    }
}
