/*
 * Abstract activity that fixes the setup order for screens: a first-run hook, status-bar styling,
 * layout, progress dialog, optional back button, then subclass UI and events. It also offers a
 * dialog from print_popwindow and reports each resume and pause to MobclickAgent for page
 * statistics.
 */
package us.cymezo.voteridphoto.base

import android.app.Dialog
import android.app.ProgressDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import com.umeng.analytics.MobclickAgent

import talneno.common.Utility

import us.cymezo.voteridphoto.R

abstract class NUIBaseActivity : AppCompatActivity() {

    private lateinit var progress: ProgressDialog

    private var popupWindow: BasePopupWindow? = null
    private var back: ImageButton? = null
    private var print: ImageButton? = null

    /**
     * isfirst and initStatus run before setContentView, so window flags apply before any content
     * exists. Because initDialog precedes initUI and initEvent, subclasses may call showProgress
     * from those hooks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isfirst()
        initStatus()
        setContentView(getViewId())

        initDialog()
        initToolbar()
        initUI()
        initEvent()
    }

    /**
     * Empty by default; subclasses override it to act before the layout is set.
     */
    open fun isfirst() {

    }

    open fun initStatus() {
        // Below Lollipop the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Lets the layout extend under the status bar, which the transparent colour below then
            // shows through.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window.statusBarColor = Color.TRANSPARENT
        }
    }

    private fun initToolbar() {
        // Layouts without an R.id.back view leave back null, and no listener is set.
        back = findViewById(R.id.back)

        if (back != null) {
            back!!.setOnClickListener { finish() }
        }
    }


    private fun initDialog() {
        progress = ProgressDialog(this)
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progress.setMessage("loading...")
    }

    /**
     * The isShowing guards make repeated show or dismiss calls no-ops.
     */
    fun showProgress() {
        if (!progress.isShowing) {
            progress.show()
        }
    }

    fun dismissProgress() {
        if (progress.isShowing) {
            progress.dismiss()
        }
    }

    fun initPopWindow() {

    }

    /**
     * Inflates print_popwindow through Utility.showD2, and tapping tv_got closes that dialog.
     */
    open fun showPop() {
        Utility.showD2(this, R.layout.print_popwindow, object : Utility.Iview2 {
            override fun setView(view: View, dialog: Dialog) {
                val tv_got = view.findViewById(R.id.tv_got) as TextView
                tv_got.setOnClickListener { dialog.dismiss() }

            }

        })
    }

    fun dismissPop() {
        // Does nothing while popupWindow is null.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }


    //获取布局id
    abstract fun getViewId(): Int

    //初始化view
    abstract fun initUI()

    //初始化事件
    abstract fun initEvent()

    /**
     * The MobclickAgent onResume and onPause calls are paired per page visit.
     */
    protected override fun onResume() {
        super.onResume()
        //此处统计Activity页面
        MobclickAgent.onResume(this)
    }

    protected override fun onPause() {
        super.onPause()
        //Activity页面
        MobclickAgent.onPause(this)
    }
}
