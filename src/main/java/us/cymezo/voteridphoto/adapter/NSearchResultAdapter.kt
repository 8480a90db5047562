/*
 * Shows search results as single-line rows and reports which result was tapped to a listener set
 * by the caller. setData copies the given items into the adapter's own list and redraws every row.
 * Each bound row shows the item's spec_name, and a tap passes the clicked view and that item to
 * the listener.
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
import us.cymezo.voteridphoto.model.bean.SearchResultList

class NSearchResultAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    private var list: ArrayList<SearchResultList> = ArrayList()
    private var listener:RecyclerViewItemClickListener?= null

    fun setOnItemClickListener(listener: RecyclerViewItemClickListener) {
        this.listener = listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.search_result_item, parent, false)
        return NSearchResultHolder(view)
    }

    /**
     * A null argument keeps the current rows but still triggers a full redraw. A non-null
     * argument, even an empty one, replaces all rows.
     */
    fun setData(data: List<SearchResultList>?) {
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
        if (holder is NSearchResultHolder) {
            holder.info.text = list[position].spec_name
            // The lambda reads the listener field at tap time, so taps are ignored until a
            // listener is set, and a listener set later works without rebinding.
            holder.itemView.setOnClickListener {
                if (listener !== null){
                    listener!!.onRecyclerItemClick(it, list[position])
                }
            }
        }
    }

    inner class NSearchResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var info: TextView
        init {
            info = itemView.findViewById(R.id.tv_info)

        }
    }
}
