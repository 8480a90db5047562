/*
 * Abstract fragment that inflates a subclass-supplied layout and owns one progress dialog its
 * subclasses can show, dismiss and relabel. onCreateView runs a fixed sequence: inflate, build the
 * dialog, then hand the view to initUI and wire listeners in initEvent.
 */
package us.cymezo.voteridphoto.base

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

abstract class BaseFragment : Fragment() {

    /**
     * Created anew on each onCreateView, so any progress method called before the first view
     * creation throws UninitializedPropertyAccessException.
     */
    private lateinit var progress: ProgressDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(getViewId(), container, false)

        // Built before initUI and initEvent so subclass setup code can already call showProgress.
        initDialog()

        initUI(view)

        initEvent()

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initDialog() {
        progress = ProgressDialog(activity)
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progress.setMessage("加载中...")
    }

    fun showProgress() {
        // The isShowing checks make repeated show or dismiss calls no-ops.
        if (!progress.isShowing) {
            progress.show()
        }
    }

    fun dismissProgress() {
        if (progress.isShowing) {
            progress.dismiss()
        }
    }

    fun setProgressText(text: String) {
        progress.setMessage(text)
    }

    fun setProgressCancelable(cancelable: Boolean) {
        progress.setCancelable(cancelable)
    }


    abstract fun initUI(view: View)

    abstract fun getViewId(): Int

    abstract fun initEvent()

}
