/*
 * Shows order rows, each with a spec name, an order number and a picture loaded by Glide. The type
 * passed to the constructor is given to every holder and checked again at bind time. With type 1
 * each row also gets delete and preview buttons; with any other type only the download button is
 * wired. Clicks are passed to RecyclerViewItemClickListener callbacks that the caller registers,
 * along with the OrderBean for that row.
 */
package us.cymezo.voteridphoto.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.model.bean.OrderBean

/**
 * type is read both when a holder is created and when it is bound, so changing it after rows exist
 * can leave holders without the delete and preview views that binding expects.
 */
class NOrderAdapter(val context: Context, var type:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater:LayoutInflater = LayoutInflater.from(context)
    private var list:MutableList<OrderBean> = ArrayList()

    private var downlistener: RecyclerViewItemClickListener? = null
    private var previewlistener: RecyclerViewItemClickListener? = null
    private var deletelistener: RecyclerViewItemClickListener? = null

    fun setOnDownClickListener(listener: RecyclerViewItemClickListener) {
        this.downlistener = listener
    }
    fun setOnPreviewClickListener(listener: RecyclerViewItemClickListener) {
        this.previewlistener = listener
    }
    fun setDeleteClickListener(listener: RecyclerViewItemClickListener) {
        this.deletelistener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.order_item, parent, false)
        return NOrderHolder(view,type)
    }

    /**
     * A null argument keeps the current rows, but notifyDataSetChanged still runs, so the list is
     * redrawn unchanged.
     */
    fun setData(data:List<OrderBean>?){
        if (data!=null){
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NOrderHolder ->{
                holder.tv_name.text = list[position].spec_name
                holder.tv_order.text = "Order No." + list[position].order_id
                // The image address is final_pic_url followed by the first entry of
                // final_pic_name, so that array must have at least one entry or indexing it
                // throws.
                Glide.with(context).load(list[position].final_pic_url + list[position].final_pic_name[0]).into(holder.pic)
                // Only type 1 sets visibility here; with other types the buttons keep whatever
                // visibility the layout gives them.
                if (type == 1){
                    holder.btn_down?.visibility = View.GONE
                    holder.btn_delete?.visibility = View.VISIBLE
                    holder.btn_preview?.visibility = View.VISIBLE

                    holder.btn_delete?.setOnClickListener {deletelistener?.onRecyclerItemClick(it,list[position])}
                    holder.btn_preview?.setOnClickListener {previewlistener?.onRecyclerItemClick(it,list[position])}
                }
                // The download click is wired for every type, and it does nothing until
                // setOnDownClickListener has been called.
                holder.btn_down.setOnClickListener {downlistener?.onRecyclerItemClick(it,list[position])}

            }
        }

    }

    inner class NOrderHolder(itemView: View, type: Int) : RecyclerView.ViewHolder(itemView) {

        var pic:ImageView = itemView.findViewById(R.id.img_pic)

        var tv_name:TextView = itemView.findViewById(R.id.tv_name)

        var tv_order:TextView = itemView.findViewById(R.id.tv_order)

        var btn_down:LinearLayout = itemView.findViewById(R.id.btn_down)

        /**
         * btn_delete and btn_preview stay null unless type is 1, which is why binding reaches them
         * only through safe calls.
         */
        var btn_delete:ImageButton? = null

        var btn_preview:LinearLayout? = null

        init {
            if (type == 1){
                btn_delete = itemView.findViewById(R.id.btn_delete)
                btn_preview = itemView.findViewById(R.id.btn_preview)
            }
        }

    }


}
