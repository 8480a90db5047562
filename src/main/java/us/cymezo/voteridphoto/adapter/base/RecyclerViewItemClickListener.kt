/*
 * Callback contract for reporting a tapped RecyclerView item with its value.
 */
package us.cymezo.voteridphoto.adapter.base

import android.view.View

interface RecyclerViewItemClickListener {

    fun <T> onRecyclerItemClick(view: View, value: T)
}
