/*
 * Exercises small reusable helpers directly, outside the app's screen flow. Views are measured,
 * laid out and drawn by hand, either onto bitmaps or inside a RecyclerView, and the results are
 * read back pixel by pixel or by view id. Toasts are observed through ShadowToast. Shared static
 * state such as ToastUtil.toast is cleared before use, and asynchronous image loads are awaited
 * with TestBackend.waitFor. The SP order list is checked on the fresh application each test gets.
 */
package us.cymezo.voteridphoto

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import talneno.Caijian.ImageUtil
import us.cymezo.voteridphoto.adapter.NhomeAdapter
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.util.SP
import us.cymezo.voteridphoto.util.ToastUtil
import us.cymezo.voteridphoto.view.CustomToast
import us.cymezo.voteridphoto.view.SearchEditText
import us.cymezo.voteridphoto.view.SwitchView
import java.io.File

/** Job 15: the library-like pieces, each used on its own. */
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {

    /**
     * The application context, used for the helpers that need no activity.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun toRoundBitmapCutsTheCentredOrTopSquareIntoACircle() {
        // Wide 300x200: red | green (x 50..249) | blue.
        val wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        // The canvas is painted red everywhere, then green only inside the clip x 50..249, so a
        // square cut from the middle of the width is entirely green.
        Canvas(wide).apply { drawColor(Color.RED); clipRect(50, 0, 250, 200); drawColor(Color.GREEN) }
        // The 300x200 bitmap is cut to its centred 200x200 square (x 50..249), giving a 200x200
        // result.
        val round = ImageUtil.toRoundBitmap(wide)
        assertEquals(200, round.width)
        assertEquals(200, round.height)
        // Points 3 and 196 on the middle row lie inside the circle and stay green. The corners
        // (2,2) and (197,197) lie outside it and must be fully transparent.
        assertEquals(Color.GREEN, round.getPixel(3, 100))
        assertEquals(Color.GREEN, round.getPixel(196, 100))
        assertEquals(0, Color.alpha(round.getPixel(2, 2)))
        assertEquals(0, Color.alpha(round.getPixel(197, 197)))
        // Tall 200x300: the top square, green above y 200.
        val tall = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        Canvas(tall).apply { drawColor(Color.RED); clipRect(0, 0, 200, 200); drawColor(Color.GREEN) }
        // A taller bitmap is cut from the top. If it were centred, output y 196 would come from
        // source y 246, which is red.
        val top = ImageUtil.toRoundBitmap(tall)
        assertEquals(200, top.height)
        assertEquals(Color.GREEN, top.getPixel(100, 196))
    }

    @Test
    fun toastUtilReusesOneToastAndIgnoresOtherThreads() {
        // ToastUtil keeps one Toast in a static field. Clearing it stops a toast from an earlier
        // test being reused here.
        ToastUtil.toast = null
        ToastUtil.toast("first", context)
        val toast = ShadowToast.getLatestToast()
        ToastUtil.toast("second", context)
        // The second call reuses the same Toast object with new text and shows it again, so two
        // shows are counted for one object.
        assertSame(toast, ShadowToast.getLatestToast())
        assertEquals("second", ShadowToast.getTextOfLatestToast())
        assertEquals(2, ShadowToast.shownToastCount())
        // join() lets the worker finish before the asserts run. A call made off the main thread
        // shows nothing and leaves the latest text unchanged.
        Thread { ToastUtil.toast("off main", context) }.apply { start(); join() }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("second", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun customToastShowsBothLinesCentred() {
        // The two strings land in separate TextViews of the toast's own layout, and the toast is
        // centred.
        CustomToast.makeText(context, "Face not found", "Try again", Toast.LENGTH_SHORT).show()
        val toast = ShadowToast.getLatestToast()
        assertEquals(Gravity.CENTER, toast.gravity)
        assertEquals("Face not found", toast.view!!.findViewById<TextView>(R.id.custom_toast_first_line_tv).text.toString())
        assertEquals("Try again", toast.view!!.findViewById<TextView>(R.id.custom_toast_second_line_tv).text.toString())
    }

    @Test
    fun switchViewDrawsTheOutlineOfItsFixedRectangle() {
        val view = SwitchView(context)
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The painted sample points lie on all four edges: y 90 and 99 at x 110, and x 60 and 159
        // at y 95. Each must be bright, with equal red and blue. These positions hold in a 200x200
        // view.
        for ((x, y) in listOf(110 to 90, 110 to 99, 60 to 95, 159 to 95)) {
            val pixel = bitmap.getPixel(x, y)
            assertTrue("edge $x,$y", Color.alpha(pixel) > 0 && Color.red(pixel) > 0xC0 && Color.red(pixel) == Color.blue(pixel))
        }
        // The centre (110,95) and points to the left of and above the rectangle stay transparent,
        // so only the outline is stroked.
        for ((x, y) in listOf(110 to 95, 30 to 95, 110 to 50)) {
            assertEquals("off $x,$y", 0, Color.alpha(bitmap.getPixel(x, y)))
        }
    }

    @Test
    fun searchEditTextShowsClearIconAndCallsClearAndSearch() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = SearchEditText(activity)
        activity.setContentView(edit, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Idling the main looper runs pending work, so the view is attached and laid out before
        // keys and taps arrive.
        shadowOf(Looper.getMainLooper()).idle()
        var searched: View? = null
        var searches = 0
        var cleared = 0
        val enter = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)
        // Enter pressed before any listener is set must pass without error and is not counted.
        edit.dispatchKeyEvent(enter)
        edit.setOnSearchClickListener(object : SearchEditText.OnSearchClickListener {
            override fun onSearchClick(view: View) { searched = view; searches++ }
        })
        edit.dispatchKeyEvent(enter)
        // The key-up for Enter does not fire again, so one press gives exactly one search.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertSame(edit, searched)
        assertEquals(1, searches)

        fun icon(id: Int) = BitmapFactory.decodeResource(context.resources, id)
        // Index 2 of compoundDrawables is the right-hand drawable, where the search or clear icon
        // sits.
        fun right() = (edit.compoundDrawables[2] as BitmapDrawable).bitmap
        // Non-empty text swaps the right icon to the cancel icon. Comparing decoded bitmaps with
        // sameAs checks the image itself.
        edit.setText("passport")
        assertTrue(right().sameAs(icon(R.mipmap.search_icon_cancel)))
        val box = Rect()
        // The on-screen rectangle supplies tap coordinates: 5 px inside the right edge lands on
        // the icon, and 5 px inside the left edge does not.
        edit.getGlobalVisibleRect(box)
        fun tap(x: Int) {
            // Only an ACTION_UP at the vertical centre is sent, with no matching down event.
            val up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    x.toFloat(), box.exactCenterY(), 0)
            edit.onTouchEvent(up)
        }
        // Without a clear listener the icon does nothing.
        tap(box.right - 5)
        assertEquals("passport", edit.text.toString())
        edit.setOnForkClickListener(object : SearchEditText.OnForkClickListener {
            override fun onForkClick() { cleared++ }
        })
        // A tap on the left side is not an icon tap, even once a clear listener is set.
        tap(box.left + 5)
        assertEquals("passport", edit.text.toString())
        assertEquals(0, cleared)
        // An icon tap with a listener set clears the text, calls onForkClick once and brings back
        // the search icon.
        tap(box.right - 5)
        assertEquals("", edit.text.toString())
        assertEquals(1, cleared)
        assertTrue(right().sameAs(icon(R.mipmap.home_icon_search)))
    }

    /**
     * Builds a spec in which the rows show "comment" plus the id as the info text, edge as the
     * line bar's hex colour, and name as the title.
     */
    private fun spec(id: Int, name: String, edge: String) =
            Nresult(listOf(), "comment $id", edge, listOf(), listOf(), "", "", "", id, name, true)

    @Test
    fun nhomeAdapterShowsRowsThenAFooterAndReportsClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = NhomeAdapter(activity)
        // With no data, the adapter still holds one item: the footer.
        assertEquals(1, adapter.itemCount)
        assertEquals(adapter.TYPE_FOOTER, adapter.getItemViewType(0))
        val specs = listOf(spec(1, "US Passport", "1E90FF"), spec(2, "Visa", "FF0000"))
        adapter.setData(specs)
        // Passing null keeps the previous two specs, so the count is 2 rows plus the footer, 3.
        adapter.setData(null)
        assertEquals(3, adapter.itemCount)
        var clicked: Any? = null
        adapter.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun <T> onRecyclerItemClick(view: View, value: T) { clicked = value }
        })
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // An exact 2000 px height lets both rows and the footer be bound as children.
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 2000)
        }
        layout()
        assertEquals(3, list.childCount)
        val row = list.getChildAt(1)
        assertEquals("Visa", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("comment 2", row.findViewById<TextView>(R.id.tv_info).text.toString())
        // The spec's "FF0000" becomes the line bar's opaque red background colour.
        assertEquals(Color.RED, (row.findViewById<View>(R.id.linebar).background as ColorDrawable).color)
        row.performClick()
        // The click listener receives the Nresult bound to the row, not the row's position.
        assertSame(specs[1], clicked)
        assertTrue(list.getChildViewHolder(list.getChildAt(2)) is NhomeAdapter.FooterView)
        assertNull(list.getChildAt(2).findViewById<View>(R.id.tv_title))
        // a footer set once attached redraws the footer row; the row count stays
        adapter.setFooterView(View(activity))
        layout()
        assertTrue(list.findViewHolderForAdapterPosition(2) is NhomeAdapter.FooterView)

        // a reused row shows only its latest image: a slower load begun for it earlier is dropped
        list.itemAnimator = null
        fun png(name: String, size: Int, color: Int) = File(Environment.getExternalStorageDirectory(), name).also { file ->
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.absolutePath
        val slow = png("slow.png", 2000, Color.RED)
        val quick = png("quick.png", 8, Color.GREEN)
        // Rows 0 and 2 get the 2000x2000 red PNG and row 1 the 8x8 green one. spec_bg_3x carries
        // the file path the row loads.
        adapter.setData(listOf(slow, quick, slow).mapIndexed { i, path -> spec(i, "s$i", "000000").also { it.spec_bg_3x = path } })
        layout()
        fun holder(i: Int) = list.getChildViewHolder(list.getChildAt(i)) as NhomeAdapter.NhomeHolder
        // Rebinding holder 0 to position 1 starts the quick green load after the slow red load
        // already begun for that holder.
        adapter.onBindViewHolder(holder(0), 1)
        fun shown(i: Int) = (holder(i).image.drawable as? BitmapDrawable)?.bitmap
        // Waiting for row 2's slow image as well gives row 0's slow load time to finish. Row 0
        // must still show the green of its latest bind.
        TestBackend.waitFor { shown(0) != null && shown(2) != null }
        assertEquals(Color.GREEN, shown(0)!!.getPixel(0, 0))
    }

    @Test
    fun orderListAddsNewestFirstWithoutRepeatsAndDeletes() {
        // The list starts empty on the test's fresh application.
        assertEquals(listOf<String>(), SP.getddlist(context))
        SP.addDD("A1", context)
        SP.addDD("B2", context)
        // Adding A1 again changes nothing: the list stays B2, A1, so an existing id is neither
        // repeated nor moved to the front.
        SP.addDD("A1", context)
        assertEquals(listOf("B2", "A1"), SP.getddlist(context))
        SP.deleteDD("A1", context)
        // Deleting an id that is not in the list leaves the list unchanged.
        SP.deleteDD("unknown", context)
        assertEquals(listOf("B2"), SP.getddlist(context))
    }
}
