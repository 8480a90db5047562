/*
 * Covers the preview and payment screens end to end against TestBackend. Shared helpers upload a
 * small JPEG as a real order and list what the app has saved in the public Pictures folder. The
 * preview test follows the save button of an unpaid PreviewUI to PaymentActivity, then returns
 * paid through a new intent, checking that files appear only once paid. The payment tests drive
 * the checkbox choice, the PayPal result path (whose confirmation the backend must accept), and
 * the WhatsApp share, whose return opens the paid preview.
 */
package us.cymezo.voteridphoto

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PaymentConfirmation
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.model.bean.UpPicBean
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.ui.EnvironmentVerifyActivity
import us.cymezo.voteridphoto.ui.PaymentActivity
import us.cymezo.voteridphoto.ui.nui.PreviewUI
import us.cymezo.voteridphoto.util.SP
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.math.BigDecimal

/** A small JPEG, the photo the tests upload. */
internal val PHOTO: ByteArray by lazy {
    // A 40x50 white JPEG at quality 90. Downloaded files are compared with it byte for byte.
    val bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}

/** A real order: the photo posted through HttpFactory.uploadPic in CameraPresenter's JSON, the reply decoded as it decodes it. */
internal fun uploadOrder(): UpPicBean {
    TestBackend.server
    // Base64.DEFAULT inserts line breaks into the encoded text, and fastjson serialises the map.
    val json = JSON.toJSONString(mapOf("spec_id" to "1", "file" to Base64.encodeToString(PHOTO, Base64.DEFAULT),
            "system" to "android", "language" to "0"))
    var reply: String? = null
    HttpFactory.uploadPic(RequestBody.create(MediaType.parse(Config.JSONTYPE), json),
            Consumer { reply = it.string() }, Consumer { reply = "{\"code\":0,\"message\":\"$it\"}" })
    TestBackend.waitFor { reply != null }
    return Gson().fromJson(reply, UpPicBean::class.java)
}

/** The pictures the app saved (FileTool writes to the public Pictures folder). */
internal fun savedPictures(): List<File> =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()?.toList() ?: emptyList()

@RunWith(RobolectricTestRunner::class)
class PreviewPaymentTest {

    private fun previewIntent(result: UpPicResult, pay: Boolean) =
            Intent(RuntimeEnvironment.getApplication(), PreviewUI::class.java).putExtra("result", result as Serializable).putExtra("pay", pay)

    /** The payment screen's intent as the unpaid preview's save button sends it. */
    private fun paymentIntent(result: UpPicResult): Intent {
        val preview = Robolectric.buildActivity(PreviewUI::class.java, previewIntent(result, false)).setup().get()
        // On an unpaid preview, the save button starts the payment screen. That intent is taken
        // and cleared from the preview's shadow.
        preview.findViewById<View>(R.id.imageButton2).performClick()
        return shadowOf(preview).nextStartedActivity.also { shadowOf(preview).clearNextStartedActivities() }
    }

    private fun assertPaidPreview(intent: Intent?, orderId: String) {
        assertEquals(PreviewUI::class.java.name, intent!!.component!!.className)
        assertTrue(intent.getBooleanExtra("pay", false))
        assertEquals("save", intent.getStringExtra("paytype"))
        assertEquals(orderId, (intent.getSerializableExtra("result") as UpPicResult).order_id)
    }

    @Test
    fun previewShowsCheckAndSavesOnlyWhenPaid() {
        val result = uploadOrder().result
        val controller = Robolectric.buildActivity(PreviewUI::class.java, previewIntent(result, false)).setup()
        val preview = controller.get()
        val shadow = shadowOf(preview)

        // The check button opens EnvironmentVerifyActivity with the picture base URL plus the
        // first final picture name.
        preview.findViewById<View>(R.id.linearLayout1).performClick()
        val check = shadow.nextStartedActivity
        assertEquals(EnvironmentVerifyActivity::class.java.name, check.component!!.className)
        assertEquals(result.final_pic_url + result.final_pic_name[0], check.getStringExtra("imgurl"))

        // unpaid: save goes to the payment screen, nothing is downloaded
        preview.findViewById<View>(R.id.imageButton2).performClick()
        val pay = shadow.nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, pay.component!!.className)
        assertEquals("save", pay.getStringExtra("type"))
        assertEquals(result.order_id, (pay.getSerializableExtra("result") as UpPicResult).order_id)
        // Before payment, nothing has been downloaded.
        assertTrue(savedPictures().isEmpty())

        // back paid with a pay type (singleTask: a new intent): the photo and both print sheets are saved
        controller.newIntent(Intent(preview, PreviewUI::class.java).putExtra("pay", true).putExtra("paytype", "save"))
        TestBackend.waitFor { savedPictures().size == 3 && ShadowToast.getTextOfLatestToast() == "Saved" }
        savedPictures().forEach { assertArrayEquals(PHOTO, it.readBytes()) }

        // now paid: save downloads again instead of asking for payment
        preview.findViewById<View>(R.id.imageButton2).performClick()
        // Once paid, save downloads another three files (six in all) and starts no activity.
        TestBackend.waitFor { savedPictures().size == 6 }
        assertNull(shadow.nextStartedActivity)

        // one print sheet and a photo the server no longer has: the sheet is saved, the photo's failure told
        val partial = result.copy(final_pic_name = listOf("gone.jpg"), final_pic_name_print = result.final_pic_name_print.take(1))
        ShadowToast.reset()
        Robolectric.buildActivity(PreviewUI::class.java, previewIntent(partial, true)).setup().get()
                .findViewById<View>(R.id.imageButton2).performClick()
        // Only the print sheet succeeds, giving a seventh file. Two toasts are shown, one of them
        // "Saving failed".
        TestBackend.waitFor { savedPictures().size == 7 && ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.showedToast("Saving failed"))
    }

    @Test
    fun paymentStoresOrderAndUnlocksOnlyWhatTheBackendConfirms() {
        val result = uploadOrder().result
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent(result)).setup().get()
        val shadow = shadowOf(payment)

        assertEquals(result.order_id, payment.findViewById<TextView>(R.id.tv_order_id).text.toString())
        // Opening the payment screen stores the order id in SP. Since the application is fresh for
        // each test, the list holds only this id.
        assertEquals(listOf(result.order_id), SP.getddlist(payment))
        // A long press on the order row copies the id to the clipboard and confirms with a toast.
        payment.findViewById<View>(R.id.lin_order).performLongClick()
        val clipboard = payment.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(result.order_id, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copy Successfully", ShadowToast.getTextOfLatestToast())

        // Google Pay is preselected; the billing stand-in fails set-up and purchase: nothing opens
        val paypal = payment.findViewById<CheckBox>(R.id.cb_payment_paypal)
        val googlePay = payment.findViewById<CheckBox>(R.id.cb_payment_googlepay)
        assertTrue(googlePay.isChecked && !paypal.isChecked)
        payment.findViewById<View>(R.id.btn_payment).performClick()
        // With Google Pay selected, pressing pay starts no activity for a result.
        assertNull(shadow.nextStartedActivityForResult)

        paypal.performClick()
        // The two checkboxes are exclusive: choosing PayPal unchecks Google Pay.
        assertTrue(paypal.isChecked && !googlePay.isChecked)
        payment.findViewById<View>(R.id.btn_payment).performClick()
        val paypalScreen = shadow.nextStartedActivityForResult
        shadow.clearNextStartedActivities()
        assertEquals(com.paypal.android.sdk.payments.PaymentActivity::class.java.name, paypalScreen.intent.component!!.className)
        // the PayPal screen (stand-in) cancels: no preview is opened
        val sdk = Robolectric.buildActivity(com.paypal.android.sdk.payments.PaymentActivity::class.java, paypalScreen.intent).setup().get()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sdk).resultCode)
        shadow.receiveResult(paypalScreen.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        // Idling the main looper runs the result handling before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadow.nextStartedActivity)

        // a PayPal confirmation is checked with the backend: an unpaid order stays locked
        val confirmed = Intent().putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                PaymentConfirmation(PayPalPayment(BigDecimal("0.99"), "INR", "photo", PayPalPayment.PAYMENT_INTENT_SALE),
                        JSONObject().put("id", "PAY-TEST")))
        // The backend still sees the order unpaid and answers 402, so the screen only toasts and
        // stays open.
        shadow.receiveResult(paypalScreen.intent, Activity.RESULT_OK, confirmed)
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "pay fail code=402" }
        assertNull(shadow.nextStartedActivity)
        assertFalse(payment.isFinishing)

        // After the server marks the order paid, the same confirmation finishes the screen and
        // opens the paid preview with paytype "save".
        TestBackend.server.orders[result.order_id]!!.paymentState = 1
        shadow.receiveResult(paypalScreen.intent, Activity.RESULT_OK, confirmed)
        TestBackend.waitFor { payment.isFinishing }
        assertPaidPreview(shadow.nextStartedActivity, result.order_id)
    }

    @Test
    fun whatsAppShareReturnOpensPaidPreview() {
        val result = uploadOrder().result
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, paymentIntent(result)).setup().get()
        val shadow = shadowOf(payment)
        payment.findViewById<View>(R.id.btn_show).performClick()
        // The share choices live in a popup window, and its content view supplies the WhatsApp
        // entry.
        val whatsApp = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<View>(R.id.ctv_share_whatsapp)

        // With no WhatsApp package installed, the share only toasts and starts nothing.
        whatsApp.performClick()
        assertEquals("Please install the app first.", ShadowToast.getTextOfLatestToast())
        assertNull(shadow.nextStartedActivityForResult)

        // Registering the com.whatsapp package with the package manager lets the share go ahead.
        shadowOf(payment.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        whatsApp.performClick()
        val share = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, share.intent.action)
        assertEquals("com.whatsapp", share.intent.`package`)
        // The shared text ends with App.url.
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(App.url))

        // Any return from the share, even cancelled with no data, opens the paid preview for the
        // order.
        shadow.receiveResult(share.intent, Activity.RESULT_CANCELED, null)
        assertPaidPreview(shadow.nextStartedActivity, result.order_id)
    }
}
