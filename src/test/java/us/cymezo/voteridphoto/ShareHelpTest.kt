/*
 * Drives the share and help screens under Robolectric and checks only what each tap leaves behind:
 * log lines, toasts, clipboard contents and started intents.
 */
package us.cymezo.voteridphoto

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.AppCompatTextView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import us.cymezo.voteridphoto.ui.ShareActivity
import us.cymezo.voteridphoto.ui.nui.HelpUI

/** Jobs 11 and 12: ShareActivity (no share or login happens here) and HelpUI. */
@RunWith(RobolectricTestRunner::class)
class ShareHelpTest {

    @Test
    fun shareReachesFacebookDialogAndTwitterLoginWithoutClaimingSuccess() {
        val share = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        // Creating ShareActivity sets the global App.shareType to "share".
        assertEquals("share", App.shareType)
        share.findViewById<AppCompatTextView>(R.id.ctv_share_facebook).performClick()
        // The Facebook callback got the stand-in's error (the app only logs it).
        val logs = ShadowLog.getLogsForTag("voteridphoto").map { it.msg }
        // The only message logged under the "voteridphoto" tag is the error passed to the
        // callback.
        assertEquals(listOf("error"), logs)
        // No Twitter session: the login runs, fails, the user sees "cancel" and no composer opens.
        share.findViewById<AppCompatTextView>(R.id.ctv_share_twitter).performClick()
        assertEquals("cancel", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(share).nextStartedActivity)
    }

    @Test
    fun helpLongPressCopiesAddressAndClickOpensWebPage() {
        val help = Robolectric.buildActivity(HelpUI::class.java).setup().get()
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(help.findViewById<LinearLayout>(R.id.linearLayout3).performLongClick())
        val clip = help.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("contact@mail.example", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copy Successfully", ShadowToast.getTextOfLatestToast())
        // The long press copies the address and shows a toast but starts no activity.
        assertNull(shadowOf(help).nextStartedActivity)

        help.findViewById<LinearLayout>(R.id.linearLayout4).performClick()
        // A plain click opens an ACTION_VIEW intent for the help page in whichever app handles it.
        val view = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://site.example/water/water/index.html", view.dataString)
    }
}
