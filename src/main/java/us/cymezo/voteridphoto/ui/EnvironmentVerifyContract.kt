/*
 * Pairs the first check screen with its presenter. The view is typed on EnvironmentVerifyPresenter
 * and exposes progress show and hide. The presenter fills two lists and a photo, and topay takes a
 * string amount.
 */
package us.cymezo.voteridphoto.ui

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import us.cymezo.voteridphoto.base.BasePresenter
import us.cymezo.voteridphoto.base.BaseView

class EnvironmentVerifyContract {
    interface IView : BaseView<EnvironmentVerifyPresenter> {

        fun showBaseProgress()

        fun dismissBaseProgress()

    }

    interface Presenter : BasePresenter {

        fun getAdapterData(recyclerView: RecyclerView, rvpass: RecyclerView, img: ImageView)

        fun topay(str: String)
    }
}
