/*
 * Shows a list of detection results in a RecyclerView, one text row per result with a pass or fail
 * icon. The caller hands the results to setDatas, which replaces the adapter's own list; the bind
 * step then reads from that list by position. Every position reports the same view type, so every
 * row is built from one layout and one holder.
 */
package us.cymezo.voteridphoto.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.model.viewholder.DetectionResult

/**
 * 检测adapter
 */
class DetectionAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    private var list: ArrayList<DetectionResult> = ArrayList()

    /**
     * getItemViewType returns this value for every position, so the RecyclerView never asks for a
     * second kind of row.
     */
    private val NormalType = 2

    /**
     * viewType is ignored, so every row gets the text layout and a DetectionNormalHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = inflater.inflate(R.layout.item_detection_text, parent, false)
        return DetectionNormalHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            when (holder) {
                is DetectionNormalHolder ->{
                    holder.detail.text = list[position].detail
                    // Each row shows its own result's icon.
                    if (!list[position].isPassed){
                        // A result with isPassed false gets the wrong icon; every other result
                        // gets the pass icon.
                        holder.status.setBackgroundResource(R.mipmap.compliance_icon_wrong)
                    }else{
                        holder.status.setBackgroundResource(R.mipmap.pass_icon_copy)
                    }
                }
                else -> {}
            }
    }

    /**
     * The old rows are dropped and the given list is copied in, but no notify call is made, so the
     * caller must tell the adapter the data changed before the new rows are shown.
     */
    fun setDatas(datas: List<DetectionResult>) {
        list.clear()
        list.addAll(datas)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return NormalType
    }

    inner class DetectionNormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var detail: TextView = itemView.findViewById(R.id.tv_item_detection_text)
        var status: ImageView = itemView.findViewById(R.id.iv_item_detection_status)

    }

    inner class DetectionTopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var line: View = itemView.findViewById(R.id.v_item_issue_line)
        var title: TextView = itemView.findViewById(R.id.tv_item_issue_text)

    }
}
