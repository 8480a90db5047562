/*
 * Sets up the Hawk key-value store, the Twitter SDK and Umeng analytics (with logging turned off)
 * when the app process starts. It also holds process-wide mutable share type, pay type and
 * store-link values in its companion object.
 */
package us.cymezo.voteridphoto

import android.app.Application

import com.orhanobut.hawk.Hawk
import com.twitter.sdk.android.core.Twitter
import com.umeng.commonsdk.UMConfigure

class App : Application() {

    /**
     * These values live only in memory, so they return to these defaults whenever the process
     * restarts.
     */
    companion object {
        var shareType = ""

        var payType = ""

        var url = "https://play.google.com/store/apps/details?id=us.cymezo.voteridphoto"

    }

    override fun onCreate() {
        super.onCreate()

        val context = this

        Hawk.init(context).build()

        Twitter.initialize(context)

        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, null)

        UMConfigure.setLogEnabled(false)

    }
}
