/*
 * Drives the two check-result screens through Robolectric and reads back what their lists show.
 * Each test builds an intent with the extras a screen reads and starts the activity. It then lays
 * out the screen's RecyclerViews by hand and turns every row into a pair: the detail text, and
 * "ok" or "wrong" depending on the icon's resource id. The remote path uses a real upload reply
 * from TestBackend. The local path passes seven integer readings that the screen compares with
 * per-check limits, so the order of the check list must match the order of the readings.
 */
package us.cymezo.voteridphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.cymezo.voteridphoto.adapter.DetectionAdapter
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.model.bean.UpPicBean
import us.cymezo.voteridphoto.model.viewholder.DetectionResult
import us.cymezo.voteridphoto.ui.EnvironmentVerifyActivity
import us.cymezo.voteridphoto.ui.EnvironmentVerifyActivity1
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Base64

/** Jobs 6 and 7: the check-result screens, their thresholds, and DetectionAdapter's icon rule. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentVerifyTest {

    /**
     * Expected detail texts in row order. Index i names the check that reading i of "jiancejg"
     * decides, which is why the mixed cases pick expected rows by index.
     */
    private val checks = listOf("Face posture: facing the camera", "Eyes looking at the camera", "Both eyes level",
            "Shoulders level", "Enough light", "Even light on the face", "Clothing stands out from the background")

    private fun photo(): ByteArray {
        // A 60x80 white bitmap with one black pixel, compressed to JPEG at quality 90, gives a
        // small decodable photo for both the upload and the file on disk.
        val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        bitmap.setPixel(30, 40, Color.BLACK)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** Detail text and icon of each row: "ok" for the pass icon, "wrong" for the failed one. */
    private fun RecyclerView.rows(): List<Pair<String, String>> {
        // Width is fixed at 320 and height may grow up to 2000, which is enough for all seven
        // rows, so every row is a child when it is read.
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 320, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }.map {
            // The status icon is identified by the resource its background drawable was created
            // from. Any other id makes the map lookup null, and the !! then throws and fails the
            // test.
            val icon = shadowOf(it.findViewById<ImageView>(R.id.iv_item_detection_status).background).createdFromResId
            it.findViewById<TextView>(R.id.tv_item_detection_text).text.toString() to
                    mapOf(R.mipmap.pass_icon_copy to "ok", R.mipmap.compliance_icon_wrong to "wrong")[icon]!!
        }
    }

    private fun <T : Activity> T.list(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun fromPreviewThePhotoAndAllSevenChecksShowAsPassed() {
        // Reading the property initialises the TestBackend object before the request is sent.
        TestBackend.server
        // the upload result PreviewUI hands on, from the backend stand-in
        var bean: UpPicBean? = null
        val json = Gson().toJson(mapOf("spec_id" to "1", "file" to Base64.getEncoder().encodeToString(photo()), "system" to "android", "language" to "0"))
        HttpFactory.uploadPic(RequestBody.create(MediaType.parse(Config.JSONTYPE), json), Consumer<ResponseBody> {
            bean = Gson().fromJson(it.string(), UpPicBean::class.java)
        }, Consumer { throw it })
        // The reply comes back asynchronously, so the test waits until the success consumer has
        // set bean.
        TestBackend.waitFor { bean != null }
        val result = bean!!.result
        // These are the same two extras the preview's check button sends: the image URL is the
        // picture base URL plus the first final picture name, and the whole result object travels
        // along.
        val intent = Intent().putExtra("imgurl", result.final_pic_url + result.final_pic_name[0]).putExtra("result", result)
        val ui = Robolectric.buildActivity(EnvironmentVerifyActivity::class.java, intent).setup().get()

        // No check failed, so the issue list is hidden and all seven checks appear in the passed
        // list with the pass icon.
        assertEquals(View.GONE, ui.list(R.id.rv_issue).visibility)
        assertEquals(checks.map { it to "ok" }, ui.list(R.id.rv_passed).rows())
        val image = ui.findViewById<ImageView>(R.id.iv_verify_photo)
        // The photo loads asynchronously, so the test only waits for a drawable to appear.
        TestBackend.waitFor { image.drawable != null }
    }

    @Test
    fun withIslocalTheReadingsGoOnToTheLocalScreen() {
        // With "islocal" set to 1, this screen shows nothing itself. It starts
        // EnvironmentVerifyActivity1 with the same "wj" path and reading array, then finishes.
        val readings = intArrayOf(30, 0, 0, 0, 0, 0, 0)
        val intent = Intent().putExtra("islocal", 1).putExtra("wj", "/sdcard/p.jpg").putExtra("jiancejg", readings)
        val ui = Robolectric.buildActivity(EnvironmentVerifyActivity::class.java, intent).setup().get()
        assertTrue(ui.isFinishing)
        val next = shadowOf(ui).nextStartedActivity
        assertEquals(EnvironmentVerifyActivity1::class.java.name, next.component!!.className)
        assertEquals("/sdcard/p.jpg", next.getStringExtra("wj"))
        assertArrayEquals(readings, next.getIntArrayExtra("jiancejg"))
    }

    @Test
    fun localScreenSortsEachReadingByItsLimitWithThePhoto() {
        // The local screen decodes the photo from the path in "wj", so a real JPEG is written to
        // external storage first.
        val file = File(Environment.getExternalStorageDirectory(), "check.jpg")
        FileOutputStream(file).use { it.write(photo()) }
        // The vararg arrives as an IntArray, which putExtra stores as an int array under
        // "jiancejg".
        fun open(vararg readings: Int) = Robolectric.buildActivity(EnvironmentVerifyActivity1::class.java,
                Intent().putExtra("wj", file.absolutePath).putExtra("jiancejg", readings)).setup().get()

        // limits 30, 40, 100, 20, 60, 60, 101: a reading passes only below its limit
        val under = open(29, 39, 99, 19, 59, 59, 100)
        assertEquals(View.GONE, under.list(R.id.rv_issue).visibility)
        assertEquals(checks.map { it to "ok" }, under.list(R.id.rv_passed).rows())
        val image = under.findViewById<ImageView>(R.id.iv_verify_photo)
        TestBackend.waitFor { image.drawable != null }

        // A reading equal to its limit fails: 30 of 30, 100 of 100, 60 of 60 and 101 of 101 sit at
        // indices 0, 2, 4 and 6 of the issue list, in check order. Meanwhile 39, 19 and 59 stay
        // under 40, 20 and 60 and pass.
        val mixed = open(30, 39, 100, 19, 60, 59, 101)
        assertEquals(listOf(0, 2, 4, 6).map { checks[it] to "wrong" }, mixed.list(R.id.rv_issue).rows())
        assertEquals(listOf(1, 3, 5).map { checks[it] to "ok" }, mixed.list(R.id.rv_passed).rows())
        // The zeros are below every limit, while 40, 20 and 60 equal their limits, so only checks
        // 1, 3 and 5 are listed as issues.
        val last = open(0, 40, 0, 20, 0, 60, 0)
        assertEquals(listOf(1, 3, 5).map { checks[it] to "wrong" }, last.list(R.id.rv_issue).rows())

        // DetectionAdapter: each row shows its own result's icon, even in a mixed list
        val adapter = DetectionAdapter(last)
        // Each row's icon follows its own DetectionResult flag: true shows the pass icon and false
        // shows the failed one.
        adapter.setDatas(listOf(DetectionResult("a", true), DetectionResult("b", false)))
        val rv = last.list(R.id.rv_passed)
        // The passed list's RecyclerView is already attached, so it hosts the new adapter, and
        // rows() measures it again.
        rv.adapter = adapter
        assertEquals(listOf("a" to "ok", "b" to "wrong"), rv.rows())
        // a screen without a popup closes none
        last.dismissPop()
    }
}
