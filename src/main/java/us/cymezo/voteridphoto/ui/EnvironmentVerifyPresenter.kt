package us.cymezo.voteridphoto.ui

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.leqi.IDPhotoVerify.util.ScreenUtil
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.DetectionAdapter
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.model.viewholder.DetectionResult
import us.cymezo.voteridphoto.model.viewholder.Result

/**
 * Builds the check lists from the launching intent. The cast to FragmentActivity throws if the
 * view is not an activity.
 */
class EnvironmentVerifyPresenter(val mView: EnvironmentVerifyContract.IView) : EnvironmentVerifyContract.Presenter {

    private var listad: DetectionAdapter? = null
    private var listad1: DetectionAdapter? = null

    private var mContext: FragmentActivity = mView as FragmentActivity
    private var list: MutableList<DetectionResult> = mutableListOf()
    private var list1: MutableList<DetectionResult> = mutableListOf()

    override fun getAdapterData(recyclerView: RecyclerView, rvpass: RecyclerView, img: ImageView) {
        // A missing "islocal" reads as 0 and takes the uploaded-result branch.
        val islocal: Int = mContext.intent.getIntExtra("islocal", 0)
        val wj = mContext.intent.getStringExtra("wj")
        val jiancejg = mContext.intent.getIntArrayExtra("jiancejg")
        if (islocal == 0) {
            // Throws if "result" is missing or is not an UpPicResult.
            val result: UpPicResult = mContext.intent.getSerializableExtra("result") as UpPicResult
            val url = mContext.intent.getStringExtra("imgurl")
            // Shows a 20% thumbnail first, then decodes at 180x120 dp converted to pixels.
            Glide.with(mContext).load(url)
                    .asBitmap()
                    .thumbnail(0.2f)
                    .override(ScreenUtil.dp2px(mContext, 180), ScreenUtil.dp2px(mContext, 120))
                    .fitCenter()
                    .into(img)

            //这是人脸检测

            val jiance_Faceposture = mContext.getString(R.string.jiance_Faceposture)
            // In this branch every check goes into the passed list as true, in fixed order: face,
            // eyes, shoulders, light, clothing.
            list1.add(DetectionResult(jiance_Faceposture, true))
            val jiance_Eyeview = mContext.getString(R.string.jiance_Eyeview)
            list1.add(DetectionResult(jiance_Eyeview, true))


            val jiance_Double_eye_level = mContext.getString(R.string.jiance_Double_eye_level)
            list1.add(DetectionResult(jiance_Double_eye_level, true))


            val jiance_Shoulderlevel = mContext.getString(R.string.jiance_Shoulderlevel)
            list1.add(DetectionResult(jiance_Shoulderlevel, true))

            //这是光线

            val jiance_Get_enough_light = mContext.getString(R.string.jiance_Get_enough_light)
            list1.add(DetectionResult(jiance_Get_enough_light, true))


            val jiance_Uniform_light = mContext.getString(R.string.jiance_Uniform_light)
            list1.add(DetectionResult(jiance_Uniform_light, true))


            val jiance_Clothing_outburst = mContext.getString(R.string.jiance_Clothing_outburst)
            list1.add(DetectionResult(jiance_Clothing_outburst, true))
        } else {
            // Any nonzero value forwards "wj" and "jiancejg" to the variant screen and finishes
            // this one. The list setup below still runs on the finishing activity.
            val intent = Intent(mContext, EnvironmentVerifyActivity1::class.java).putExtra("wj", wj).putExtra("jiancejg", jiancejg)
            mContext.finish()
            mContext.startActivity(intent)
        }

        // The issue list is hidden when it has no entries.
        if (list.size > 0) {
            listad = DetectionAdapter(mContext)
            recyclerView.adapter = listad
            listad!!.setDatas(list)
            listad!!.notifyDataSetChanged()
        } else {
            recyclerView.visibility = View.GONE
        }




        // The passed list always gets an adapter, even when list1 is empty.
        listad1 = DetectionAdapter(mContext)
        rvpass.adapter = listad1
        listad1!!.setDatas(list1)
        listad1!!.notifyDataSetChanged()
    }

    /**
     * Forwards "selectIndex" (default 0), "result" and "imgurl" unchanged, with str as "payMoney".
     */
    override fun topay(str: String) {
        val selectIndex = mContext.intent.getIntExtra("selectIndex", 0)
        val result: Result = mContext.intent.getSerializableExtra("result") as Result
        val imgurl = mContext.intent.getStringExtra("imgurl")
        val intent = Intent(mContext, PaymentActivity::class.java)
        intent.putExtra("selectIndex", selectIndex)
        intent.putExtra("result", result)
        intent.putExtra("imgurl", imgurl)
        intent.putExtra("payMoney", str)
        mContext.startActivity(intent)
    }


    override fun subscribe() {

    }

    override fun unSubscribe() {

    }
}
