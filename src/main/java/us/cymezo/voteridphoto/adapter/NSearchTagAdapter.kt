/*
 * Shows search tags as text rows and forwards the tapped tag to a listener set by the caller. Rows
 * come only from setData, which copies the items into a private list and refreshes the whole view.
 * Binding puts the tag's spec_name in the row's text view and attaches a click handler that passes
 * the clicked view and the tag to the listener.
 */
package us.cymezo.voteridphoto.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.model.bean.SearchTagResult

class NSearchTagAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    private var list: MutableList<SearchTagResult> = ArrayList()
    private var listener: RecyclerViewItemClickListener?= null

    fun setOnItemClickListener(listener: RecyclerViewItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.nui_search_item, parent, false)
        return NSearchTagHolder(view)
    }

    /**
     * If data is null, the old tags stay and notifyDataSetChanged still runs. An empty list clears
     * every row.
     */
    fun setData(data: List<SearchTagResult>?) {
        if (data != null) {
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NSearchTagHolder) {
            holder.info.text = list[position].spec_name
            // The listener is looked up when the row is clicked, not when it is bound, so a
            // listener registered after binding still receives taps.
            holder.itemView.setOnClickListener {
                if (listener !== null){
                    listener!!.onRecyclerItemClick(it, list[position])
                }
            }
        }
    }

    inner class NSearchTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var info: TextView
        init {
            info = itemView.findViewById(R.id.tv_search_text)

        }
    }
}
