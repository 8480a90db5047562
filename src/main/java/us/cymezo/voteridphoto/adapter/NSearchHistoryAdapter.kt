/*
 * Lists search history entries by their spec name and passes a tapped row's Nresult to a listener
 * that the caller registers. setData replaces the adapter's copy of the list and redraws it.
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
import us.cymezo.voteridphoto.model.bean.Nresult

class NSearchHistoryAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater:LayoutInflater = LayoutInflater.from(context)
    private var list:MutableList<Nresult> = ArrayList()

    private var listener:RecyclerViewItemClickListener? = null

    fun setOnItemClickListener(listener:RecyclerViewItemClickListener){
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.nui_search_item, parent, false)
        return NSearchHistoryHolder(view)
    }

    /**
     * When data is null the old entries stay in place, but the list is still redrawn.
     */
    fun setData(data:List<Nresult>?){
        if (data!=null) {
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is NSearchHistoryHolder->{
                holder.info.text = list[position].spec_name
                // The whole row is clickable. The listener gets the clicked view and the entry at
                // this position, and the tap is ignored if no listener has been set.
                holder.itemView.setOnClickListener {listener?.onRecyclerItemClick(it, list[position])}
            }
        }
    }


    inner class  NSearchHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        var info:TextView = itemView.findViewById(R.id.tv_search_text)

    }


}
