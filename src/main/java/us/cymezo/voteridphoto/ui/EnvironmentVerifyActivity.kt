/*
 * Shows the environment check screen and hands its data work to EnvironmentVerifyPresenter. initUI
 * gives both result lists a vertical linear layout, and initEvent creates the presenter, which
 * reads this activity's launching intent, fills the lists and the photo view, and may replace this
 * screen with EnvironmentVerifyActivity1. The progress methods required by the contract forward to
 * the base class's showProgress and dismissProgress.
 */
package us.cymezo.voteridphoto.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import kotlinx.android.synthetic.main.en_activity_environment_verify.*
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.ui.nui.PreviewUI

class EnvironmentVerifyActivity : NUIBaseActivity(), EnvironmentVerifyContract.IView {

    /**
     * Assigned only in initEvent, because setPresenter ignores its argument.
     */
    private lateinit var mPresenter: EnvironmentVerifyPresenter

    override fun showBaseProgress() {
        showProgress()
    }

    override fun dismissBaseProgress() {
        dismissProgress()
    }

    override fun getViewId(): Int = R.layout.en_activity_environment_verify

    override fun initUI() {
        rv_issue.layoutManager = LinearLayoutManager(this)
        // Nested scrolling and focus are turned off on both lists so neither takes scrolling or
        // focus on its own.
        rv_issue.isNestedScrollingEnabled = false
        rv_issue.isFocusable = false
        rv_passed.layoutManager = LinearLayoutManager(this)
        rv_passed.isNestedScrollingEnabled = false
        rv_passed.isFocusable = false

    }

    override fun initEvent() {
        // The presenter casts this view to FragmentActivity and reads its intent, so it must be
        // given the activity itself.
        mPresenter = EnvironmentVerifyPresenter(this)
        // If the "islocal" extra is nonzero, this call finishes this activity and starts
        // EnvironmentVerifyActivity1.
        mPresenter.getAdapterData(rv_issue, rv_passed, iv_verify_photo)

        tv_preview_phone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both the extra's key and its value are the literal "toPerview".
                startActivity(Intent(this@EnvironmentVerifyActivity, PreviewUI::class.java).putExtra("toPerview", "toPerview"))
            }
        })

    }

    /**
     * Left empty, so the passed presenter is dropped and mPresenter keeps the instance built in
     * initEvent.
     */
    override fun setPresenter(presenter: EnvironmentVerifyPresenter) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
