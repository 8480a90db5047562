/*
 * Second variant of the check screen, started by EnvironmentVerifyPresenter with the "wj" and
 * "jiancejg" extras. It uses its own layout and EnvironmentVerifyContract1. It sets up the two
 * lists the same way as EnvironmentVerifyActivity, then creates EnvironmentVerifyPresenter1 in
 * initEvent. Unlike the first variant, it has no preview click handler.
 */
package us.cymezo.voteridphoto.ui

import android.support.v7.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_environment_verify1.*
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity

class EnvironmentVerifyActivity1 : NUIBaseActivity(), EnvironmentVerifyContract1.IView {

    private lateinit var mPresenter: EnvironmentVerifyPresenter1

    override fun showBaseProgress() {
        showProgress()
    }

    override fun dismissBaseProgress() {
        dismissProgress()
    }

    override fun getViewId(): Int = R.layout.activity_environment_verify1

    override fun initUI() {
        rv_issue.layoutManager = LinearLayoutManager(this)
        rv_issue.isNestedScrollingEnabled = false
        rv_issue.isFocusable = false
        rv_passed.layoutManager = LinearLayoutManager(this)
        rv_passed.isNestedScrollingEnabled = false
        rv_passed.isFocusable = false

    }

    override fun initEvent() {
        mPresenter = EnvironmentVerifyPresenter1(this)
        // Both lists and the photo view are passed in, and this is the only data step the activity
        // takes itself.
        mPresenter.getAdapterData(rv_issue, rv_passed, iv_verify_photo)
    }

    /**
     * Empty, so the argument is ignored and mPresenter stays the instance from initEvent.
     */
    override fun setPresenter(presenter: EnvironmentVerifyPresenter1) {

    }


}
