/*
 * Checks the order-list screen against orders really uploaded to TestBackend and recorded in SP.
 * OrderUI fetches the orders whose ids SP holds and splits them into paid and unpaid lists, each
 * with its own RecyclerView, adapter and heading. One test marks one order paid on the server
 * side, then drives the download, preview and delete buttons and checks saved files, toasts,
 * started activities and the SP list. The other calls HttpFactory.myPhoto directly to see which
 * thread receives the decoded reply and what it holds.
 */
package us.cymezo.voteridphoto

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.model.bean.OrderBean
import us.cymezo.voteridphoto.model.bean.OrderResult
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.ui.nui.OrderUI
import us.cymezo.voteridphoto.ui.nui.PreviewUI
import us.cymezo.voteridphoto.util.SP

@RunWith(RobolectricTestRunner::class)
class OrderTest {

    private fun openOrders(): OrderUI {
        // The screen fetches orders on start, and a non-null npadapter shows the reply has been
        // handled.
        val orders = Robolectric.buildActivity(OrderUI::class.java, Intent(RuntimeEnvironment.getApplication(), OrderUI::class.java)).setup().get()
        TestBackend.waitFor { orders.npadapter != null }
        return orders
    }

    private fun row(orders: OrderUI, recycler: Int, position: Int): View {
        val list = orders.findViewById<RecyclerView>(recycler)
        // An unspecified height lets every row be laid out, so a holder exists for each position;
        // otherwise the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 320, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun heading(orders: OrderUI, id: Int) = orders.findViewById<TextView>(id).visibility

    @Test
    fun ordersListPaidAndUnpaidDownloadPreviewAndDelete() {
        val context = RuntimeEnvironment.getApplication()
        val paid = uploadOrder().result.order_id
        val unpaid = uploadOrder().result.order_id
        // The server's copy of the order is marked paid before the screen opens, so that order
        // comes back in the paid list.
        TestBackend.server.orders[paid]!!.paymentState = 1
        SP.addDD(paid, context)
        SP.addDD(unpaid, context)
        val orders = openOrders()

        assertEquals(listOf(paid), orders.listsOrderp.map { it.order_id })
        assertEquals(listOf(unpaid), orders.listsOrdernp.map { it.order_id })
        assertEquals(View.VISIBLE, heading(orders, R.id.textView10))
        assertEquals(View.VISIBLE, heading(orders, R.id.textView12))
        assertEquals("Order No.$unpaid", row(orders, R.id.recycler_np, 0).findViewById<TextView>(R.id.tv_order).text.toString())

        // paid: download saves the photo and both print sheets
        row(orders, R.id.recycler_p, 0).findViewById<View>(R.id.btn_down).performClick()
        // Download saves three files (the photo and both print sheets) and toasts success. Each
        // file must hold exactly the uploaded bytes.
        TestBackend.waitFor { savedPictures().size == 3 && ShadowToast.getTextOfLatestToast() == "Save successfully" }
        savedPictures().forEach { assertArrayEquals(PHOTO, it.readBytes()) }
        // one print sheet and a photo the server no longer has: the sheet is saved, no success is told
        ShadowToast.reset()
        // This copy has a photo name the server lacks and only one print sheet. The sheet adds a
        // fourth file, and the single toast shown is the error rather than success.
        orders.save(orders.listsOrderp[0].let { it.copy(final_pic_name = listOf("gone.jpg"), final_pic_name_print = it.final_pic_name_print.take(1)) })
        TestBackend.waitFor { savedPictures().size == 4 && ShadowToast.shownToastCount() == 1 }
        assertEquals("Save error", ShadowToast.getTextOfLatestToast())

        // unpaid: preview opens PreviewUI unpaid for that order
        row(orders, R.id.recycler_np, 0).findViewById<View>(R.id.btn_preview).performClick()
        val preview = shadowOf(orders).nextStartedActivity
        assertEquals(PreviewUI::class.java.name, preview.component!!.className)
        // An unpaid preview must receive "pay" false. The default of true makes a missing extra
        // fail the check.
        assertFalse(preview.getBooleanExtra("pay", true))
        assertEquals(unpaid, (preview.getSerializableExtra("result") as UpPicResult).order_id)

        // unpaid: delete asks first, then removes the order from the list and from SP
        row(orders, R.id.recycler_np, 0).findViewById<View>(R.id.btn_delete).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The neutral button leaves the order in place.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, orders.npadapter!!.itemCount)
        row(orders, R.id.recycler_np, 0).findViewById<View>(R.id.btn_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, orders.npadapter!!.itemCount)
        assertEquals(listOf(paid), SP.getddlist(context))

        // reopened: no unpaid order left, so its heading is hidden
        val again = openOrders()
        assertEquals(View.VISIBLE, heading(again, R.id.textView10))
        // Reopened, the screen finds no unpaid order, so its heading is GONE and only the paid
        // list has a row.
        assertEquals(View.GONE, heading(again, R.id.textView12))
        assertEquals(1, again.padapter!!.itemCount)
    }

    @Test
    fun httpFactoryDecodesTheBackendReplyOnTheMainThread() {
        val id = uploadOrder().result.order_id
        var reply: OrderResult? = null
        var onMain = false
        // A real id is sent next to an unknown one. The reply lists only the real order, so
        // single() succeeds.
        val body = RequestBody.create(MediaType.parse(Config.JSONTYPE), "{\"order_list\":[\"$id\",\"no-such-order\"]}")
        // The success consumer records whether it runs on the main looper.
        HttpFactory.myPhoto(body, Consumer { onMain = Looper.myLooper() == Looper.getMainLooper(); reply = it }, Consumer { throw it })
        TestBackend.waitFor { reply != null }
        assertTrue(onMain)
        val order: OrderBean = reply!!.result.single()
        assertEquals(id, order.order_id)
        assertEquals(0, order.payment_state)
        assertEquals("US Passport", order.spec_name)
        // Each print sheet is named by its size and the order id, and the names sit under
        // final_pic_url, which is BASE_URL plus "pic/".
        assertEquals(listOf("4x6_$id.jpg", "5x7_$id.jpg"), order.final_pic_name_print)
        assertEquals(Config.BASE_URL + "pic/", order.final_pic_url)
    }
}
