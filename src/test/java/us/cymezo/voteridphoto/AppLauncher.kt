/*
 * Drives the launch once on the JVM. The launch intent names the first activity, which Robolectric
 * runs through its lifecycle. One second of main-thread time then passes, and at most one activity
 * that it started is followed before the window is drawn to a PNG.
 */
package us.cymezo.voteridphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start, with Robolectric as the host: the backend stand-in, then the app as Android brings it up from its
 * manifest (App, then the MAIN/LAUNCHER activity). Prints each activity shown, screenshots the last one.
 * Run on demand: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        // Reading TestBackend.server brings the backend up before the app starts; the finally
        // block stops it even when a step throws.
        val server = TestBackend.server
        try {
            val context = RuntimeEnvironment.getApplication()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val launcher = context.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
            println("application: " + context.javaClass.name)
            // setup() carries the activity through create, start and resume and makes it visible,
            // so its views are laid out.
            var activity: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
            println("showing: " + activity.javaClass.name)
            // Lets main-thread work posted with delays of up to one second run, which is where the
            // first screen may start another.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            val next: Intent? = shadowOf(activity).nextStartedActivity
            if (next != null) {
                println("finished: " + activity.javaClass.simpleName + " " + activity.isFinishing)
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                println("showing: " + activity.javaClass.name)
            }
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/start-" + activity.javaClass.simpleName + ".png")
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + png.absolutePath)
        } finally {
            server.stop()
        }
    }
}
