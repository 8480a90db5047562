/*
 * Same pairing for the second check screen. The view is typed on EnvironmentVerifyPresenter1.
 * Unlike EnvironmentVerifyContract, its presenter's topay takes no argument.
 */
package us.cymezo.voteridphoto.ui

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import us.cymezo.voteridphoto.base.BasePresenter
import us.cymezo.voteridphoto.base.BaseView

class EnvironmentVerifyContract1 {
    interface IView : BaseView<EnvironmentVerifyPresenter1> {

        fun showBaseProgress()

        fun dismissBaseProgress()

    }

    interface Presenter : BasePresenter {

        fun getAdapterData(recyclerView: RecyclerView, rvpass: RecyclerView, img: ImageView)

        fun topay()
    }
}
