/*
 * Shows short toasts through one Toast instance kept for reuse. After the first call, later calls
 * change its text and duration and show it again rather than making a new one.
 */
package us.cymezo.voteridphoto.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.widget.Toast

object ToastUtil {
    var toast: Toast? = null
    fun toast(msg:String,context: Context) {
        toast(msg, Toast.LENGTH_SHORT, context)
    }
    @SuppressLint("ShowToast")
    private fun toast(msg: String, duration: Int, context: Context) {
        // Calls made from any thread other than the main thread are dropped without showing
        // anything.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            return
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration)
        } else {
            toast!!.setText(msg)
            toast!!.duration = duration
        }
        toast!!.show()
    }
}
