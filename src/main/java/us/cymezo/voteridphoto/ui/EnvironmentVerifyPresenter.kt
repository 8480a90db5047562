/*
 * Turns the extras of the activity that created it into a photo thumbnail and two RecyclerViews of
 * check results. When "islocal" is 0 it loads "imgurl" with Glide and marks seven face and
 * lighting checks as passed. Otherwise it closes the current screen and reopens the flow in
 * EnvironmentVerifyActivity1 with the "wj" and "jiancejg" extras. topay forwards the selection,
 * the result and the image URL, plus an amount, to PaymentActivity. subscribe and unSubscribe do
 * nothing.
 */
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

class EnvironmentVerifyPresenter(val mView: EnvironmentVerifyContract.IView) : EnvironmentVerifyContract.Presenter {

    private var issueAdapter: DetectionAdapter? = null
    private var passedAdapter: DetectionAdapter? = null

    /**
     * The cast throws at construction if the view is not a FragmentActivity.
     */
    private var mContext: FragmentActivity = mView as FragmentActivity
    /**
     * Each getAdapterData call appends to these lists, so a second call would list every check
     * twice.
     */
    private var issueList: MutableList<DetectionResult> = mutableListOf()
    private var passedList: MutableList<DetectionResult> = mutableListOf()

    override fun getAdapterData(recyclerView: RecyclerView, rvpass: RecyclerView, img: ImageView) {
        // A missing "islocal" extra defaults to 0 and so takes the photo branch.
        val islocal: Int = mContext.intent.getIntExtra("islocal", 0)
        val wj = mContext.intent.getStringExtra("wj")
        val jiancejg = mContext.intent.getIntArrayExtra("jiancejg")
        // Every entry in this branch is added with true, so all seven checks go to passedList in
        // this order.
        if (islocal == 0) {
            // The "result" extra must be present and an UpPicResult, or this non-null cast throws.
            val result: UpPicResult = mContext.intent.getSerializableExtra("result") as UpPicResult
            val url = mContext.intent.getStringExtra("imgurl")
            // Glide first shows a 20% thumbnail, then decodes the image at 180 by 120 dp converted
            // to pixels and fits it centered.
            Glide.with(mContext).load(url)
                    .asBitmap()
                    .thumbnail(0.2f)
                    .override(ScreenUtil.dp2px(mContext, 180), ScreenUtil.dp2px(mContext, 120))
                    .fitCenter()
                    .into(img)

            //这是人脸检测

            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Faceposture), true))
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Eyeview), true))


            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Double_eye_level), true))


            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Shoulderlevel), true))

            //这是光线

            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Get_enough_light), true))


            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Uniform_light), true))


            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Clothing_outburst), true))
        } else {
            // "wj" and "jiancejg" are read up front only so they can be forwarded here. The method
            // does not return, so the adapters below are still set on the finishing screen.
            val intent = Intent(mContext, EnvironmentVerifyActivity1::class.java).putExtra("wj", wj).putExtra("jiancejg", jiancejg)
            mContext.finish()
            mContext.startActivity(intent)
        }

        // Nothing in this class adds to issueList, so it stays empty and the issue list is hidden.
        if (issueList.size > 0) {
            issueAdapter = DetectionAdapter(mContext)
            recyclerView.adapter = issueAdapter
            issueAdapter!!.setDatas(issueList)
            issueAdapter!!.notifyDataSetChanged()
        } else {
            recyclerView.visibility = View.GONE
        }




        // The passed list always gets an adapter, even when passedList is empty.
        passedAdapter = DetectionAdapter(mContext)
        rvpass.adapter = passedAdapter
        passedAdapter!!.setDatas(passedList)
        passedAdapter!!.notifyDataSetChanged()
    }

    override fun topay(str: String) {
        // "selectIndex" defaults to 0. All three values pass to PaymentActivity unchanged, and str
        // is sent as "payMoney".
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


    /**
     * Both lifecycle hooks are no-ops, because nothing here holds a subscription to release.
     */
    override fun subscribe() {

    }

    override fun unSubscribe() {

    }
}
