/*
 * Exercises the search screen and the spec detail screen under Robolectric, driving views by id
 * and reading back the intents each activity starts. The search tests read TestBackend.server
 * before building SearchUI, which initializes that object before the activity's first requests.
 * Results arrive asynchronously, so the tests poll with TestBackend.waitFor until an adapter
 * reaches the expected count. Rows are then read by forcing a measure and layout so the
 * RecyclerView has children whose text can be matched and clicked. Search history lives in Hawk
 * under "list": SearchUI.hawkAdd fills it and the clear button removes it. The SpecInfoUI test
 * builds the screen from an Nresult extra, then checks the inch and cm conversion and the colour
 * index passed to CameraActivity.
 */
package us.cymezo.voteridphoto

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.cymezo.voteridphoto.model.bean.BackgroundColor
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.ui.CameraActivity
import us.cymezo.voteridphoto.ui.nui.SearchUI
import us.cymezo.voteridphoto.ui.nui.SpecInfoUI

/** Jobs 3 and 4: SearchUI against the backend stand-in, and SpecInfoUI. */
@RunWith(RobolectricTestRunner::class)
class SearchSpecTest {

    private fun SearchUI.list(id: Int) = findViewById<RecyclerView>(id)

    /** Lays the list out and gives each row's text with its view. */
    private fun RecyclerView.rows(): List<Pair<String, View>> {
        // A RecyclerView has no child views until it is measured and laid out. The width is fixed
        // at 320 and the height may grow to 2000, so only rows that fit in that height become
        // children; rows beyond it would be missing from the result.
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 320, measuredHeight)
        // A row's text comes from tv_info if the row has that view, otherwise from tv_search_text,
        // so one helper serves lists built from either row layout. The row view is kept beside its
        // text so it can be clicked.
        return (0 until childCount).map { getChildAt(it) }
                .map { (it.findViewById<TextView>(R.id.tv_info) ?: it.findViewById<TextView>(R.id.tv_search_text)).text.toString() to it }
    }

    private fun RecyclerView.names() = rows().map { it.first }

    /**
     * first throws when no laid-out row has exactly this text, so a misspelled or missing name
     * fails the test instead of clicking nothing.
     */
    private fun RecyclerView.click(name: String) = rows().first { it.first == name }.second.performClick()

    /**
     * Replaces the search field's whole text in one step; each test then waits on an adapter to
     * see SearchUI's response.
     */
    private fun SearchUI.type(text: String) = findViewById<TextView>(R.id.search_edit_text).setText(text)

    /**
     * Fails unless the intent targets SpecInfoUI, then returns the spec carried under "spec_info";
     * the cast throws if that extra is absent.
     */
    private fun specOf(started: Intent): Nresult {
        assertEquals(SpecInfoUI::class.java.name, started.component!!.className)
        return started.getSerializableExtra("spec_info") as Nresult
    }

    @Test
    fun searchListsResultsAndClicksOpenTheSpecAndFillHistory() {
        TestBackend.server
        val ui = Robolectric.buildActivity(SearchUI::class.java).setup().get()
        val hot = ui.list(R.id.recycler_other)
        // The hot tag list fills on creation without any typing; waitFor repeats the check until
        // its adapter holds 8 items.
        TestBackend.waitFor { hot.adapter!!.itemCount == 8 }
        assertEquals(View.GONE, ui.findViewById<View>(R.id.his_con).visibility)

        ui.type("visa")
        val results = ui.list(R.id.recycler_search)
        TestBackend.waitFor { results.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, ui.findViewById<View>(R.id.lin_tag).visibility)
        assertEquals(listOf("US Visa", "Schengen Visa", "India Visa", "China Visa"), results.names())
        results.click("Schengen Visa")
        // nextStartedActivity takes the oldest unread started intent off the shadow's queue, so
        // each call reads one start and the next call sees the following one.
        val spec = specOf(shadowOf(ui).nextStartedActivity)
        assertEquals(5, spec.spec_id)
        assertEquals(listOf("white", "gray"), spec.background_color.map { it.color_name })
        // the clicked name is recorded under the search_id of the search that listed it
        TestBackend.waitFor { TestBackend.server.searchKeys[ui.id.toString()] == "Schengen Visa" }

        // a hot tag opens its spec too, and lands first in the history
        ui.type("")
        // Emptying the keyword brings the tag area back, which the search had hidden.
        assertEquals(View.VISIBLE, ui.findViewById<View>(R.id.lin_tag).visibility)
        hot.click("US Passport")
        assertEquals("US Passport", specOf(shadowOf(ui).nextStartedActivity).spec_name)
        val history = ui.list(R.id.recycler_history)
        assertEquals(View.VISIBLE, ui.findViewById<View>(R.id.his_con).visibility)
        // Newest first: the hot tag just clicked precedes the search result clicked before it.
        assertEquals(listOf("US Passport", "Schengen Visa"), history.names())
        history.click("Schengen Visa")
        // The history row carries a spec equal, by Nresult's equals, to the one the search result
        // opened.
        assertEquals(spec, specOf(shadowOf(ui).nextStartedActivity))

        ui.findViewById<View>(R.id.btn_clear).performClick()
        // Clearing removes the "list" key itself, not just its entries.
        assertTrue(!Hawk.contains("list"))
        assertEquals(View.GONE, ui.findViewById<View>(R.id.his_con).visibility)
        ui.findViewById<View>(R.id.tv_search_cancel).performClick()
        assertTrue(ui.isFinishing)
    }

    @Test
    fun blankKeywordsSearchNothingAndTheKeywordIsTrimmedOnlyForThatCheck() {
        TestBackend.server
        val ui = Robolectric.buildActivity(SearchUI::class.java).setup().get()
        val results = ui.list(R.id.recycler_search)
        ui.type("passport")
        TestBackend.waitFor { results.adapter!!.itemCount == 4 }
        // all blank: no request, the last results stay
        ui.type(" \t ")
        // The half-second sleep and a waitFor whose condition already holds give any request
        // started by the blank text time to land before the count is read; the count must still be
        // 4.
        Thread.sleep(500)
        TestBackend.waitFor { true }
        assertEquals(4, results.adapter!!.itemCount)
        // The padded keyword is not treated as blank, and it yields exactly one result.
        ui.type("  china ")
        TestBackend.waitFor { results.adapter!!.itemCount == 1 }
        assertEquals(listOf("China Visa"), results.names())
    }

    @Test
    fun historyRunsNewestFirstWithoutRepeatsAndIsCapped() {
        val ui = Robolectric.buildActivity(SearchUI::class.java).setup().get()
        // Only the name differs between these specs, so the assertions track entries by spec_name.
        fun spec(name: String) = Nresult(listOf(), "", "", listOf("2", "2"), listOf("600", "600"), "", "", "", 1, name, true)
        ui.hawkAdd(spec("a"))
        ui.hawkAdd(spec("b"))
        // Adding "a" again leaves the list as it was: a repeat is neither stored twice nor moved
        // to the front, so "b" stays newest.
        ui.hawkAdd(spec("a"))
        assertEquals(listOf("b", "a"), Hawk.get<List<Nresult>>("list").map { it.spec_name })
        // Twenty new names overflow the cap. Of the 22 distinct names added, only the 11 newest,
        // n20 back to n10, remain; "b", "a" and n1 to n9 are gone.
        for (i in 1..20) ui.hawkAdd(spec("n$i"))
        val names = Hawk.get<List<Nresult>>("list").map { it.spec_name }
        // the list stops growing at 11: the oldest entry goes before the newest is put first
        assertEquals((20 downTo 10).map { "n$it" }, names)
    }

    @Test
    fun specInfoShowsSizesInBothUnitsAndShootsWithTheChosenColour() {
        val white = BackgroundColor("white", 0xFFFFFF, 0xFFFFFF)
        val gray = BackgroundColor("gray", 0xD3D3D3, 0xE6E6E6)
        // The width carries an inch mark while the height is bare, so the assertions below show
        // the mark is stripped.
        val inch = Nresult(listOf(white, gray), "", "", listOf("2\"", "1.5"), listOf("600", "450"), "", "", "", 1, "US Passport", true)
        val ui = Robolectric.buildActivity(SpecInfoUI::class.java, Intent().putExtra("spec_info", inch)).setup().get()
        fun text(id: Int) = ui.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = ui.findViewById<View>(id).visibility == View.VISIBLE
        assertEquals("US Passport", text(R.id.tv_name))
        assertEquals("600x450 px", text(R.id.tv_px))
        // Inch values are shown as given, without the mark, followed by " inches".
        assertEquals(listOf("2 inches", "1.5 inches"), listOf(text(R.id.tv_width), text(R.id.tv_height)))
        assertTrue(shown(R.id.btn_white) && shown(R.id.btn_gray) && !shown(R.id.btn_blue))
        val switch = ui.findViewById<Switch>(R.id.switch_view)
        switch.isChecked = true
        // Checking the switch converts to cm at one decimal: 2 × 2.54 = 5.08 gives "5.1 cm", and
        // 1.5 × 2.54 = 3.81 gives "3.8 cm".
        assertEquals(listOf("5.1 cm", "3.8 cm"), listOf(text(R.id.tv_width), text(R.id.tv_height)))
        assertTrue(shown(R.id.tv_cm) && !shown(R.id.tv_inch))

        // the last colour listed is the default; a tap chooses another
        ui.findViewById<View>(R.id.btn_shoot).performClick()
        var started = shadowOf(ui).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, started.component!!.className)
        assertEquals(inch, started.getSerializableExtra("result"))
        // With white and gray listed, the default is gray, the last one, and it is passed as index
        // 3. Tapping white below passes 1.
        assertEquals(3, started.getIntExtra("color", 0))
        ui.findViewById<View>(R.id.btn_white).performClick()
        ui.findViewById<View>(R.id.btn_shoot).performClick()
        started = shadowOf(ui).nextStartedActivity
        assertEquals(1, started.getIntExtra("color", 0))

        val cm = Nresult(listOf(BackgroundColor("lightblue", 0, 0)), "", "", listOf("5", "7"), listOf("591", "827"), "", "", "", 3, "Canada Passport", false)
        val ui2 = Robolectric.buildActivity(SpecInfoUI::class.java, Intent().putExtra("spec_info", cm)).setup().get()
        fun text2(id: Int) = ui2.findViewById<TextView>(id).text.toString()
        // A cm spec starts in cm and shows its values unchanged, with no decimal added.
        assertEquals(listOf("5 cm", "7 cm"), listOf(text2(R.id.tv_width), text2(R.id.tv_height)))
        assertEquals(View.VISIBLE, ui2.findViewById<View>(R.id.btn_blue).visibility)
        ui2.findViewById<Switch>(R.id.switch_view).isChecked = false
        // Unchecking the switch converts to inches at one decimal: 5 / 2.54 ≈ 1.97 gives "2.0",
        // and 7 / 2.54 ≈ 2.76 gives "2.8".
        assertEquals(listOf("2.0 inches", "2.8 inches"), listOf(text2(R.id.tv_width), text2(R.id.tv_height)))
        ui2.findViewById<View>(R.id.btn_shoot).performClick()
        // A lightblue spec's only colour is its default, which is passed as index 2.
        assertEquals(2, shadowOf(ui2).nextStartedActivity.getIntExtra("color", 0))
    }
}
