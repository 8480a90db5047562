/*
 * Shows the orders whose ids come from SP.getddlist, split into two lists by payment state, and
 * lets the user act on each row. initUI sends the stored ids to the server as one JSON body. Its
 * callback fills listsOrderp and listsOrdernp, builds one NOrderAdapter per list and wires the
 * click handlers. Rows in the np list can be previewed or deleted. Rows in the p list can be
 * saved, which runs save to download the order's pictures to disk.
 */
package us.cymezo.voteridphoto.ui.nui

import android.app.ProgressDialog
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import talneno.common.Utility
import talneno.http.retrofit.HttpRetrofit

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.NOrderAdapter
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.http.HttpService
import us.cymezo.voteridphoto.model.bean.OrderBean
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.util.FileTool
import us.cymezo.voteridphoto.util.SP

class OrderUI : NUIBaseActivity() {

    /**
     * Holds the subscription returned by HttpFactory.myPhoto so that onDestroy can clear it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Order ids read in initUI; they are used only to build the request body.
     */
    private var listsOrder: List<String>? = ArrayList()
    /**
     * Orders whose payment_state is not 0, shown in recycler_p; the callback appends to this list
     * rather than replacing it.
     */
    var listsOrderp: MutableList<OrderBean> = ArrayList()
    /**
     * Orders with payment_state 0, shown in recycler_np; the delete handler removes entries from
     * this list and hands it to npadapter again.
     */
    var listsOrdernp: MutableList<OrderBean> = ArrayList()
    var padapter: NOrderAdapter? = null
    var npadapter: NOrderAdapter? = null

    override fun getViewId(): Int {
        return R.layout.nui_order
    }

    override fun initUI() {

        // If SP.getddlist returns null, the !! below throws. An empty list still sends a request,
        // with an empty order_list array.
        listsOrder = SP.getddlist(this@OrderUI)

        // This empty list is passed as the last UpPicResult argument for every preview.
        val emptySize = ArrayList<Int>()
        val array = JSONArray()
        for (s in listsOrder!!) {
            array.put(s)
        }
        // The body has the form {"order_list": [id, id]}, with one string per stored id, so two
        // ids give an array of two.
        val obj = JSONObject()
        try {
            obj.put("order_list", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val mediaType = MediaType.parse(Config.JSONTYPE)
        val body = RequestBody.create(mediaType, obj.toString())

        // The first Consumer receives the server's result and builds the whole screen from it.
        mCompositeDisposable.add(HttpFactory.myPhoto(body, Consumer { result ->
            for (order in result.result) {
                // Splitting rule: payment_state 0 goes to the np list, and any other value, for
                // example 1, goes to the p list.
                if (order.payment_state == 0) {
                    listsOrdernp.add(order)
                } else {
                    listsOrderp.add(order)
                }
            }
            // The TextView for an empty section is hidden, while both recyclers stay in place.
            if (listsOrderp.size == 0) {
                (findViewById(R.id.textView10) as TextView).visibility = View.GONE
            }
            if (listsOrdernp.size == 0) {
                (findViewById(R.id.textView12) as TextView).visibility = View.GONE
            }
            (findViewById(R.id.recycler_p) as RecyclerView).layoutManager = LinearLayoutManager(this)
            (findViewById(R.id.recycler_np) as RecyclerView).layoutManager = LinearLayoutManager(this)
            // The second argument is 0 for the adapter of the p list and 1 for the adapter of the
            // np list.
            padapter = NOrderAdapter(this,0)
            npadapter = NOrderAdapter(this,1)

            (findViewById(R.id.recycler_p) as RecyclerView).adapter = padapter
            (findViewById(R.id.recycler_np) as RecyclerView).adapter = npadapter

            padapter?.setData(listsOrderp)
            npadapter?.setData(listsOrdernp)

            // Preview rebuilds an UpPicResult from the clicked order's fields and opens PreviewUI
            // with pay set to false.
            npadapter?.setOnPreviewClickListener(object : RecyclerViewItemClickListener {
                override fun <T> onRecyclerItemClick(v: View, t: T) {
                    if (t is OrderBean) {
                        val r = UpPicResult(t.check, t.check_result, t.final_pic_name, t.final_pic_name_print, t.final_pic_url, t.order_id, emptySize)
                        startActivity(Intent(this@OrderUI, PreviewUI::class.java).putExtra("result", r).putExtra("pay", false))
                    }
                }
            })

            // Saving is offered only on the p list; each click starts a new save for that order.
            padapter?.setOnDownClickListener(object : RecyclerViewItemClickListener {
                override fun <T> onRecyclerItemClick(v: View, t: T) {
                    if (t is OrderBean) {
                        Utility.showToast(this@OrderUI, "Saveing")
                        save(t)
                    }
                }
            })

            // Delete is offered on the np list and asks for confirmation first. Choosing No closes
            // the dialog and changes nothing.
            npadapter?.setDeleteClickListener(object : RecyclerViewItemClickListener {
                override fun <T> onRecyclerItemClick(v: View, t: T) {
                    AlertDialog.Builder(this@OrderUI)
                            .setMessage("Are you sure you want to delete?")
                            .setPositiveButton("Yes", { di, i ->
                                var orderToRemove: OrderBean? = null
                                if (t is OrderBean) {
                                    // The loop does not stop at the first match, so if two entries
                                    // share an order_id, the last one is chosen.
                                    for (order in listsOrdernp) {
                                        if (order.order_id == t.order_id) {
                                            orderToRemove = order
                                        }
                                    }
                                    // After the row is removed, the same list is given to the
                                    // adapter again so it redraws without that row, and the id is
                                    // deleted through SP.deleteDD.
                                    listsOrdernp.removeAt(listsOrdernp.indexOf(orderToRemove))
                                    npadapter?.setData(listsOrdernp)
                                    SP.deleteDD(t.order_id, this@OrderUI)
                                }
                            }).setNeutralButton("No", null).create().show()
                }
            })
        }, Consumer { throwable -> }))

    }

    override fun initEvent() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending order request so its callback never touches a destroyed activity.
        mCompositeDisposable.clear()
    }

    // Number of files written in the current save; the success toast shows once all are done.
    var savedCount = 0
    fun save(result: OrderBean) {
        savedCount = 0
        // Up to three URLs are downloaded: the first final picture and the first two print
        // pictures, as many as the order holds. final_pic_name needs at least one entry.
        val urls = arrayOf(result.final_pic_url + result.final_pic_name[0]) +
                result.final_pic_name_print.take(2).map { result.final_pic_url + it }

        var progressDialog: ProgressDialog? = null
        // fromArray emits each URL in turn, and observeOn puts onNext on the main thread. onNext
        // only enqueues the download, and Retrofit performs the call off the main thread.
        Observable.fromArray(*urls).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    // This runs once every URL has been emitted, which is usually before the
                    // enqueued downloads finish.
                    override fun onComplete() {
                        Utility.showLogTest("onComplete")
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: String) {
                        // A service is created for each URL from the HttpRetrofit instance for
                        // Config.BASE_URL, and the full URL t is passed to downloadIdPhoto.
                        val httpService = HttpRetrofit.getInstance(
                                Config.BASE_URL)
                                .create(HttpService::class.java)
                        httpService.downloadIdPhoto(t).enqueue(object : Callback<ResponseBody> {
                            // For example, an order with one final picture and two print pictures
                            // gives three URLs. The success toast then fires on the third
                            // successful write, whatever order the responses arrive in.
                            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                                // Each file gets an 11-character random name, so the downloads
                                // do not overwrite each other.
                                val fileName = Utility.getRandom(11) + ".jpg"
                                // An error status has no body: nothing is written, the error is
                                // shown and the file is not counted.
                                if (!FileTool.writeResponseBodyToDisk(response!!.body(), fileName, this@OrderUI)) {
                                    Utility.showToast(this@OrderUI, "Save error")
                                    return
                                }
                                // The success toast appears only when every file is written. If
                                // any download fails, the count never reaches the total and only
                                // the error toast is shown.
                                savedCount++
                                if (savedCount == urls.size) Utility.showToast(this@OrderUI, "Save successfully")
                            }

                            // A network failure shows the error toast and leaves savedCount
                            // unchanged, so the success toast does not appear for this save.
                            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                                Utility.showToast(this@OrderUI, "Save error")
                                progressDialog?.dismiss()
                            }
                        })
                    }

                    // An error in the URL stream is only logged; the user sees no toast.
                    override fun onError(e: Throwable) {
                        Utility.showLogTest("onError")
                    }
                })

    }
}
