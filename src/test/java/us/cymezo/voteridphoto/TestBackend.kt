package us.cymezo.voteridphoto

import android.os.Looper
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import us.cymezo.voteridphoto.config.Config
import java.net.URI

/** The backend stand-in on Config.BASE_URL's port, one per test JVM, and a wait for replies on the main looper. */
object TestBackend {

    val server: BackendServer by lazy { BackendServer.start(URI(Config.BASE_URL).port) }

    /** Runs the main looper until [done] holds (replies arrive on other threads), failing after 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
