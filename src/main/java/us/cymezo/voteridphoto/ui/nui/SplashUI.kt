/*
 * Shows the splash layout, then after 1000 ms starts MainUI and finishes itself so Back does not
 * return here.
 */
package us.cymezo.voteridphoto.ui.nui

import android.content.Intent
import android.os.Handler

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity

class SplashUI : NUIBaseActivity() {
    override fun getViewId(): Int {
        return R.layout.activity_splash
    }

    override fun initUI() {
        Handler().postDelayed({
            startActivity(Intent(this@SplashUI, MainUI::class.java))
            finish()
        }, 1000)
    }

    override fun initEvent() {

    }
}
