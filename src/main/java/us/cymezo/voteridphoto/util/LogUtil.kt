/*
 * Writes debug and error logs under one shared tag so they filter together, and shows short
 * toasts.
 */
package us.cymezo.voteridphoto.util

import android.content.Context
import android.util.Log
import android.widget.Toast

object LogUtil {
    private const val TAG = "voteridphoto"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun toast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
