/*
 * Lists items as rows that show a Glide-loaded background image, a title, a comment and a coloured
 * bar. One footer row always follows the data. getItemCount adds one for the footer,
 * getItemViewType marks the last position as the footer, and onCreateViewHolder picks the layout
 * from that type, so these three must stay in step. setData replaces the rows, and taps on data
 * rows hand the item to the listener given to setOnItemClickListener.
 */
package us.cymezo.voteridphoto.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.BitmapImageViewTarget

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.model.bean.Nresult

class NhomeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    private var list: ArrayList<Nresult> = ArrayList()

    /**
     * These type codes are returned by getItemViewType and compared in onCreateViewHolder. They
     * must differ so that the footer gets its own layout.
     */
    var TYPE_NORMAL = 0
        private set
    val TYPE_FOOTER = 1
    private var listener: RecyclerViewItemClickListener?= null

    fun setOnItemClickListener(listener: RecyclerViewItemClickListener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val view = mInflater.inflate(R.layout.footer_view, parent, false)
            return FooterView(view)
        } else {
            val view = mInflater.inflate(R.layout.nui_main_item, parent, false)
            return NhomeHolder(view)
        }

    }

    private var mFooterView: View? = null

    fun setFooterView(footerView: View) {
        mFooterView = footerView
        // itemCount already includes the footer row, so the footer's row changes in place, e.g. 3
        // when list holds 3 items.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * A null argument keeps the old rows but still redraws. The footer stays in every case, so an
     * empty list leaves a single footer row.
     */
    fun setData(data: List<Nresult>?) {
        if (data != null) {
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    // one extra row for the footer
    override fun getItemCount(): Int {
        return list.size + 1
    }

    /**
     * With 3 items, itemCount is 4, so position 3 is the footer and positions 0 to 2 are data
     * rows. With no items, position 0 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return TYPE_FOOTER
        }
        return TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only data-row holders are filled here, because the footer holder has nothing to bind.
        if (holder is NhomeHolder) {
            if (getItemViewType(position) == TYPE_FOOTER) {
                return
            }
            // The bitmap arrives asynchronously into a target bound to the row's image, so a reused
            // row's earlier load is cancelled. A null result leaves the image as it was.
            Glide.with(context).load(list[position].spec_bg_3x).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).
                    centerCrop().into(object : BitmapImageViewTarget(holder.image) {
                override fun onResourceReady(imageInfo: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
                    if (null == imageInfo) return
                    holder.image.setImageBitmap(imageInfo)
                }
            })
            holder.title.text = list[position].spec_name
            holder.info.text = list[position].comment
            // edge_color must be hex digits without the leading '#', so "FF8800" becomes
            // "#FF8800". Color.parseColor throws IllegalArgumentException for any string it cannot
            // parse.
            holder.bar.setBackgroundColor(Color.parseColor("#" + list[position].edge_color))
            // The listener is read when the row is tapped, so one set after binding still gets
            // clicks. The item passed is the one at the position used when the row was bound.
            holder.itemView.setOnClickListener {
                if (listener !== null){
                    listener!!.onRecyclerItemClick(it, list[position])
                }
            }
        }
    }

    inner class NhomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var info: TextView
        var image: ImageView
        var bar: LinearLayout
        init {
            image = itemView.findViewById(R.id.image_logo)
            title = itemView.findViewById(R.id.tv_title)
            info = itemView.findViewById(R.id.tv_info)
            bar = itemView.findViewById(R.id.linebar)
        }
    }

    inner class FooterView(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
