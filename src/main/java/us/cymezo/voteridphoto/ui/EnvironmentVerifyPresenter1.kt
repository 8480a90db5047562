/*
 * Drives the screen that shows a photo's check results and hands off to payment. The view passed
 * in doubles as the activity context, and every method reads its inputs from that activity's
 * launching intent. getAdapterData loads the photo, splits seven scores into failed and passed
 * lists and binds each list to a DetectionAdapter. topay forwards the selection, result and image
 * URL extras to PaymentActivity. subscribe and unSubscribe do nothing.
 */
package us.cymezo.voteridphoto.ui

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.leqi.IDPhotoVerify.util.ScreenUtil

import java.io.File

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.DetectionAdapter
import us.cymezo.voteridphoto.model.viewholder.DetectionResult
import us.cymezo.voteridphoto.model.viewholder.Result

class EnvironmentVerifyPresenter1(mView: EnvironmentVerifyContract1.IView) : EnvironmentVerifyContract1.Presenter {
    private var issueAdapter: DetectionAdapter? = null
    private var passedAdapter: DetectionAdapter? = null
    /**
     * Set once in init from the view, so a view that is not a FragmentActivity makes construction
     * throw a ClassCastException.
     */
    private var mContext: FragmentActivity
    val mView: EnvironmentVerifyContract1.IView = mView
    private var issueList: MutableList<DetectionResult> = mutableListOf()
    private var passedList: MutableList<DetectionResult> = mutableListOf()


    init {
        this.mContext = mView as FragmentActivity
    }

    /**
     * Copies three extras from the incoming intent into a new one for PaymentActivity. selectIndex
     * falls back to 0, while a missing "result" extra makes the non-null cast throw.
     */
    override fun topay() {
        val selectIndex = this.mContext.intent.getIntExtra("selectIndex",0)
        val result  =   this.mContext.intent.getSerializableExtra("result") as Result
        val imgurl = this.mContext.intent.getStringExtra("imgurl")
        var  intent  =  Intent(mContext, PaymentActivity::class.java)
        intent.putExtra("selectIndex",selectIndex)
        intent.putExtra("result",result)
        intent.putExtra("imgurl",imgurl)
        this.mContext.startActivity(intent)
    }

    override fun subscribe() {
    }

    override fun unSubscribe() {
    }


    /**
     * Sorts seven check scores into failed items (issueList, shown in recyclerView) and passed items
     * (passedList, shown in rvpass). "jiancejg" must hold at least seven entries. A check passes only
     * when its score is strictly below its threshold: face posture 29 passes and 30 fails. The
     * lists are never cleared, so calling this again appends duplicates.
     */
    override fun getAdapterData(recyclerView: RecyclerView, rvpass: RecyclerView,img:ImageView) {
        val imgPath= this.mContext.intent.getStringExtra("wj")
        val jiancejg  = this.mContext.intent.getIntArrayExtra("jiancejg")//检测结果数组
        // Loads the image file named by the "wj" extra as a bitmap. A 0.2-scale thumbnail shows
        // first, and the image is fitted inside 180 by 120 dp, converted to pixels for this
        // screen.
        Glide.with(this.mContext).load(File(imgPath)).asBitmap().thumbnail(0.2f).override(ScreenUtil.dp2px(mContext, 180), ScreenUtil.dp2px(mContext, 120)).fitCenter().into(img)

        if(jiancejg[0]< 30){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Faceposture), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Faceposture), false))
        }
        if(jiancejg[1]< 40){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Eyeview), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Eyeview), false))
        }
        if(jiancejg[2]< 100){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Double_eye_level), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Double_eye_level), false))
        }
        if(jiancejg[3]< 20){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Shoulderlevel), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Shoulderlevel), false))
        }
        if(jiancejg[4]< 60){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Get_enough_light), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Get_enough_light), false))
        }
        if(jiancejg[5]< 60){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Uniform_light), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Uniform_light), false))
        }
        // Unlike the eye-level check, this threshold is 101, so a score of 100 still passes and
        // only 101 and above fail.
        if(jiancejg[6]< 101){
            passedList.add(DetectionResult(mContext.getString(R.string.jiance_Clothing_outburst), true))
        }else{
            issueList.add(DetectionResult(mContext.getString(R.string.jiance_Clothing_outburst), false))
        }
        // With no failed checks, the failed list is hidden instead of bound. Otherwise a fresh
        // adapter is attached on each call.
        if(issueList.size>0){
            issueAdapter = DetectionAdapter(mContext)
            recyclerView.adapter = issueAdapter
            issueAdapter!!.setDatas(issueList)
            issueAdapter!!.notifyDataSetChanged()
        }
        else{
            recyclerView.visibility=View.GONE
        }
        // The passed list is always bound, even when every check failed and passedList is empty.
        passedAdapter = DetectionAdapter(mContext)
        rvpass.adapter = passedAdapter
        passedAdapter!!.setDatas(passedList)
        passedAdapter!!.notifyDataSetChanged()



    }


}
