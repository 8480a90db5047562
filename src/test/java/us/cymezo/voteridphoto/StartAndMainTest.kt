/*
 * Checks the app start and the main screen under Robolectric. The first test confirms that the
 * Application class is App and that Hawk is built before any test body runs. Then come the splash
 * screen's timed hand-off to MainUI, the policy dialog gated by Hawk's "isNew" flag, the overflow
 * menu and shoot button, and the two-press back exit. The splash timing is driven by idling the
 * main looper. The back test instead shifts MainUI.lastBackPressTime, because that check reads the
 * wall clock, which looper idling does not move.
 */
package us.cymezo.voteridphoto

import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.orhanobut.hawk.Hawk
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.ui.CameraActivity
import us.cymezo.voteridphoto.ui.ShareActivity
import us.cymezo.voteridphoto.ui.nui.HelpUI
import us.cymezo.voteridphoto.ui.nui.MainUI
import us.cymezo.voteridphoto.ui.nui.OrderUI
import us.cymezo.voteridphoto.ui.nui.SplashUI
import java.time.Duration

/** Jobs 1 and 2: the start through SplashUI, and MainUI's dialog, menu, shoot button and double back. */
@RunWith(RobolectricTestRunner::class)
class StartAndMainTest {

    /**
     * Advances the main looper's clock by ms and runs every task that falls due within that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun appStartsAndSplashOpensMainAfterOneSecond() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertTrue(Hawk.isBuilt())
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashUI::class.java).setup().get()
        // Idles up to 990 ms after the moment just before the splash was built, so the time spent
        // in setup counts toward the delay. For example, if setup took 30 ms, this idles 960 ms.
        idle(start + 990 - SystemClock.uptimeMillis())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // 20 more ms crosses the one-second mark, so MainUI is started and the splash finishes
        // itself.
        idle(20)
        assertEquals(MainUI::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun policyDialogShowsUntilItsButtonStoresTheFlag() {
        // No "isNew" flag is stored yet, so the dialog shows on creation.
        Robolectric.buildActivity(MainUI::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Stays on every launch while the flag is missing.
        Robolectric.buildActivity(MainUI::class.java).setup()
        val again = ShadowDialog.getLatestDialog()
        // Each launch without the flag builds and shows a new dialog instance.
        assertTrue(again !== dialog && again.isShowing)
        again.findViewById<Button>(R.id.button4).performClick()
        assertFalse(again.isShowing)
        assertEquals("yes", Hawk.get<String>("isNew"))
        Robolectric.buildActivity(MainUI::class.java).setup()
        // Once the flag is stored, a launch shows no dialog, so the latest dialog is still the one
        // just dismissed.
        assertTrue(ShadowDialog.getLatestDialog() === again)
    }

    @Test
    fun menuItemsAndShootButtonOpenTheirScreens() {
        // Storing the flag first keeps the policy dialog from showing.
        Hawk.put("isNew", "yes")
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        val expected = listOf(OrderUI::class.java, ShareActivity::class.java, HelpUI::class.java)
        for ((position, screen) in expected.withIndex()) {
            main.findViewById<ImageButton>(R.id.btn_more).performClick()
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            assertTrue(popup.isShowing)
            // The popup's content holds one group with the three rows, in the same order as
            // expected.
            val rows = (popup.contentView as ViewGroup).getChildAt(0) as ViewGroup
            assertEquals(3, rows.childCount)
            rows.getChildAt(position).performClick()
            assertFalse(popup.isShowing)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        main.findViewById<ImageButton>(R.id.btn_shoot).performClick()
        val shoot = shadowOf(main).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, shoot.component!!.className)
        // The main shoot button passes colour 1 and the inch spec with id 1.
        assertEquals(1, shoot.getIntExtra("color", 0))
        val spec = shoot.getSerializableExtra("result") as Nresult
        assertEquals(1, spec.spec_id)
        assertTrue(spec.is_inch)
    }

    @Test
    fun backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        Hawk.put("isNew", "yes")
        val main = Robolectric.buildActivity(MainUI::class.java).setup().get()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.main_tuichutishi), ShadowToast.getTextOfLatestToast())
        // The app reads the wall clock: the hint is made 2.1 s old.
        main.lastBackPressTime -= 2100
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // 2100 ms exceeds the two-second window, so this press counts as a first press again: it
        // shows the hint a second time instead of exiting.
        assertEquals(2, ShadowToast.shownToastCount())
        main.lastBackPressTime -= 1900
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // 1900 ms is inside the window, so the activity finishes and no new hint is shown.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
