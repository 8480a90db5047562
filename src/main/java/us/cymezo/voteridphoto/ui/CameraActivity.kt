/*
 * Hosts the camera screen: it keeps the display on and full screen, shows a shooting-tips dialog
 * unless a stored flag is false, and places one CameraFragment in its container. The fragment gets
 * its spec and color from this activity's intent extras, and the tips can be reopened from a text
 * view.
 */
package us.cymezo.voteridphoto.ui

import android.app.AlertDialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import talneno.common.SPTool
import talneno.common.Utility
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.util.ActivityUtil
import us.cymezo.voteridphoto.util.SP

class CameraActivity : NUIBaseActivity() {

    val REQUEST_WRITE_EXTERNAL_STORAGE = 1
    override fun getViewId(): Int {
        return R.layout.en_activity_camera
    }

    override fun initStatus() {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setFullScreen()
    }

    private fun setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun initUI() {
        initTS()
    }

    fun initTS() {
        var sharedPreferences =
            SPTool.getSharedPreferences(this)
        // The flag defaults to true, so the tips appear whenever the key has never been written.
        if (sharedPreferences.getBoolean(SP.ddd.isxianshipaizhaots, true)) {
            tsk()
        }
    }

    fun tsk(){
        Utility.showD(this, R.layout.paizhao_ts, object : Utility.Iview {
            override fun setView(view: View, dialog: AlertDialog) {
                view.findViewById<Button>(R.id.bt_tj).setOnClickListener { dialog.dismiss() }
                // Runs each time the dialog's view is set up, so SP.addtsguo is called with false
                // whether or not the button is pressed.
                SP.addtsguo(this@CameraActivity, false)
            }
        })
    }

    override fun initEvent() {
        // Reuses a fragment already in the container, so a second one is not added; only a newly
        // made fragment gets a CameraPresenter.
        var cameraFragment = supportFragmentManager.findFragmentById(R.id.camera_frame_layout) as CameraFragment?
        if (cameraFragment == null) {
            // The "result" extra is cast without a null check, so the launching intent must carry
            // a Nresult; "color" falls back to 1.
            val result = intent.getSerializableExtra("result") as Nresult
            val color = intent.getIntExtra("color", 1)
            cameraFragment = CameraFragment.newInstance(result, color)
            CameraPresenter(cameraFragment)
            ActivityUtil.addFragment(
                supportFragmentManager,
                cameraFragment,
                R.id.camera_frame_layout
            )
        }
        findViewById<TextView>(R.id.iv_ts)
            .setOnClickListener {
                tsk()
            }
    }
}
