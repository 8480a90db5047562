package us.cymezo.voteridphoto.ui.nui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.leqi.IDPhotoVerify.util.ScreenUtil
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.app.ProgressDialog

import talneno.common.Utility
import talneno.http.retrofit.HttpRetrofit

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpService
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.ui.EnvironmentVerifyActivity
import us.cymezo.voteridphoto.ui.PaymentActivity
import us.cymezo.voteridphoto.util.FileTool

/**
 * Shows the finished ID photo and its print sheets from an UpPicResult, and sends the user either
 * to payment or straight to downloading the files, depending on whether payment has been made.
 */
class PreviewUI : NUIBaseActivity() {
    /**
     * When this interstitial is closed, the listener opens payment with type "save" and loads a
     * new ad, so one is ready again for the next time it is shown.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: com.google.android.gms.ads.AdView

    var result: UpPicResult? = null
    /**
     * Set from the "pay" extra in both initUI and onNewIntent, defaulting to false; the save
     * button checks it to choose between save(0) and toPay("save").
     */
    var isPay = false//是否支付了
    /**
     * Holds the root view whose drawing cache gsblur last captured, so the next call can destroy
     * that cache before building a new one.
     */
    private var view: View? = null//用于高斯模糊

    var order_id = ""
    private var list: List<String> = ArrayList()
    private var btn_save: Button? = null
    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Full URLs of the print sheets; an empty string means the result had no such sheet, and its
     * preview is then not loaded.
     */
    private var img4x6 = ""
    private var img5x7 = ""

    override fun getViewId(): Int = R.layout.nui_activity_preview

    override fun initUI() {
        //友盟统计进入裁图点击次数
        MobclickAgent.onEvent(this, "btn_cut")
        // The activity requires a "result" extra: if it is missing, the cast of null to the
        // non-null type throws.
        result = intent.getSerializableExtra("result") as UpPicResult
        mAdView = findViewById<View>(R.id.adView) as com.google.android.gms.ads.AdView
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(adRequest)

        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                toPay("save")
                mInterstitialAd.loadAd(adRequest)
            }
        }
        mAdView.loadAd(adRequest)
        order_id = result!!.order_id
        isPay = intent.getBooleanExtra("pay", false)
        list = result!!.final_pic_name
        // A print name starting with "4" becomes the 4x6 URL and any other name becomes the 5x7
        // URL; with names "4a.jpg", "b.jpg" and "c.jpg", img5x7 ends up as the URL of "c.jpg",
        // because a later match overwrites an earlier one.
        for (pic in result!!.final_pic_name_print) {
            if (pic.startsWith("4"))
                img4x6 = result!!.final_pic_url + pic
            else
                img5x7 = result!!.final_pic_url + pic
        }
        // Needs at least one entry in final_pic_name; the 0.2 thumbnail is drawn first, and the
        // image is scaled to fit 180 by 120 dp.
        Glide.with(this).load(result!!.final_pic_url + result!!.final_pic_name[0]).asBitmap().thumbnail(0.2f)
                .override(ScreenUtil.dp2px(this, 180), ScreenUtil.dp2px(this, 120)).fitCenter()
                .into(findViewById<ImageView>(R.id.img_sub))
        if (img4x6.isNotEmpty()) {
            Glide.with(this).load(img4x6).asBitmap().thumbnail(0.2f).override(ScreenUtil.dp2px(this, 180), ScreenUtil.dp2px(this, 120)).fitCenter().into(findViewById<ImageView>(R.id.tv_4))

        }
        if (img5x7.isNotEmpty()) {
            Glide.with(this).load(img5x7).asBitmap().thumbnail(0.2f).override(ScreenUtil.dp2px(this, 180), ScreenUtil.dp2px(this, 120)).fitCenter().into(findViewById<ImageView>(R.id.tv_5))
        }

    }

    /**
     * The activity is reused when payment returns to it: the new "pay" flag replaces the old one,
     * and a non-empty "paytype" starts the download at once with the success toast turned on.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isPay = intent!!.getBooleanExtra("pay", false)
        var type = intent.getStringExtra("paytype")
        if (type != null && type.isNotEmpty()) {
            save(0)
        }
    }

    override fun initEvent() {
        // Opens the environment check screen for the main photo.
        findViewById<LinearLayout>(R.id.linearLayout1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toCheckjg()
            }
        })
        findViewById<ImageButton>(R.id.imageButton2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                MobclickAgent.onEvent(this@PreviewUI, "btn_save")
                if (isPay)
                    save(0)
                else
                    toPay("save")
            }
        })
    }

    /**
     * Captures the current window as a bitmap through the root view's drawing cache; the !! throws
     * if no cache could be built.
     */
    fun gsblur(): Bitmap {
        val bmp = Bitmap.createBitmap(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this), Bitmap.Config.ARGB_8888)
        view?.destroyDrawingCache()
        view = window.decorView.rootView
        //Update the cache, if necessary
        view?.isDrawingCacheEnabled = true
        view?.buildDrawingCache()
        //Creates a bitmap of the cache passed in parameters
        val bitmap = view?.drawingCache
        //Mark the bitmap as opaque
        bitmap?.setHasAlpha(false)
        //Informs the bitmap that its internal caches, if any should be eagerly computed. If this method is not called, caches will be computed on-demand.
        bitmap?.prepareToDraw()

        return bitmap!!
    }

    fun blur(): Bitmap {
        val newBitmap: Bitmap
        val screenshot: Bitmap = gsblur()
        // The copy is the blur's output, so the input and output allocations come from separate
        // bitmaps.
        newBitmap = Bitmap.createBitmap(screenshot)
        val renderScript = RenderScript.create(this)
        // U8_4 matches the four bytes per pixel of the ARGB_8888 capture.
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val allIn = Allocation.createFromBitmap(renderScript, screenshot)
        val allOut = Allocation.createFromBitmap(renderScript, newBitmap)
        // RenderScript's intrinsic blur accepts radii up to 25, and 15 is used here.
        blurScript.setRadius(15f)
        blurScript.setInput(allIn)
        blurScript.forEach(allOut)
        allOut.copyTo(newBitmap)
        // The context is destroyed only after copyTo, so the blurred pixels are already in
        // newBitmap.
        renderScript.destroy()
        return newBitmap
    }

    fun getBackBlurDrawable(): Drawable {
        return BitmapDrawable(resources, blur())
    }

    fun toCheckjg() {
        val intent = Intent(this@PreviewUI, EnvironmentVerifyActivity::class.java)
        // Passes both the main photo URL and the whole result on to the check screen.
        intent.putExtra("imgurl", result!!.final_pic_url + result!!.final_pic_name[0])
        intent.putExtra("result", result)
        startActivity(intent)
    }

    /**
     * The type extra tells PaymentActivity which action follows payment; "save" is the only value
     * passed in this class.
     */
    fun toPay(type: String) {
        val intent = Intent(this@PreviewUI, PaymentActivity::class.java)
        intent.putExtra("result", result)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * If i is 0, a success toast appears for each file written, and any other value silences it;
     * failures always show the error toast.
     */
    fun save(i: Int) {
        MobclickAgent.onEvent(this, "btn_baocun")

        // The photo and up to two print sheets, as many as the result holds.
        var urls: Array<String> = arrayOf(result!!.final_pic_url + result!!.final_pic_name[0]) +
                result!!.final_pic_name_print.take(2).map { result!!.final_pic_url + it }

        // Assigned in onSubscribe, which runs before onNext and onComplete, so it is set by the
        // time it is closed.
        lateinit var progressDialog: ProgressDialog
        // Each URL is emitted in order: with one photo and three print names, three URLs are
        // emitted, namely the photo and the first two prints.
        Observable.fromArray(*urls)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                Utility.showLogTest("onSubscribe")
                progressDialog = Utility.getProgressDialog(this@PreviewUI, this@PreviewUI.getString(R.string.save_i))
                progressDialog.show()
            }

            override fun onNext(t: String) {
                Utility.showLogTest("onNext")
                val retrofit = HttpRetrofit.getInstance(Config.BASE_URL)
                retrofit.create(HttpService::class.java).downloadIdPhoto(t).enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                        Utility.showToast(this@PreviewUI, this@PreviewUI.getString(R.string.save_e))
                    }

                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        // A new random 11-character name is drawn for each file, so several saves
                        // don't share one file name.
                        val saveImgName: String = Utility.getRandom(11) + ".jpg"
                        // An error status has no body: nothing is written and the error is shown.
                        if (!FileTool.writeResponseBodyToDisk(response!!.body(), saveImgName, this@PreviewUI)) {
                            Utility.showToast(this@PreviewUI, this@PreviewUI.getString(R.string.save_e))
                        } else if (i == 0) {
                            Utility.showToast(this@PreviewUI, this@PreviewUI.getString(R.string.save_s))
                        }
                    }

                })
            }

            override fun onComplete() {
                Utility.showLogTest("onComplete")
                Utility.closeProgressDialog(progressDialog)
            }

            override fun onError(e: Throwable) {
                Utility.showLogTest("onError")
            }

        })
    }

    /**
     * Umeng session tracking needs onResume and onPause to be called in pairs for each activity.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
    }
}
