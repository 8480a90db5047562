/*
 * Backs the help screen: a long press on linearLayout3 copies a fixed contact email to the
 * clipboard and shows a toast, and a tap on linearLayout4 opens a web page in whatever app handles
 * ACTION_VIEW.
 */
package us.cymezo.voteridphoto.ui.nui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.ClipboardManager
import android.view.View
import android.widget.LinearLayout

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.util.LogUtil

class HelpUI : NUIBaseActivity() {


    override fun initUI() {


    }

    override fun initEvent() {

        //点击拷贝邮箱

        findViewById<LinearLayout>(R.id.linearLayout3).setOnLongClickListener {

            // 将数据复制到剪切板

            val cmb = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = "contact@mail.example"

            //提示复制成功

            LogUtil.toast(this, "Copy Successfully")

            // Returning true consumes the long press, so no ordinary click follows it.
            true

        }

        findViewById<LinearLayout>(R.id.linearLayout4).setOnClickListener{

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/water/water/index.html")))


        }


    }


    override fun getViewId(): Int = R.layout.nui_help

}
