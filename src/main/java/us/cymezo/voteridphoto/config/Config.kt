package us.cymezo.voteridphoto.config

import android.os.Environment
import java.io.File

/**
 * App-wide settings: the JSON media type of request bodies, the folder of the working photos and
 * the backend's base URL.
 */
object Config {

    const val JSONTYPE = "application/json; charset=utf-8"

    /**
     * Absolute folder where the camera and gallery photos are saved before they are checked and
     * uploaded; read on every use, so it follows the current external storage.
     */
    val BASE_FOLDER_NAME: String
        get() = Environment.getExternalStorageDirectory().absolutePath + File.separator + "VoterIdPhoto"

    /**
     * Base URL of the backend, ending in "/". Defaults to the stand-in on loopback; the system
     * property backend.url points it elsewhere. HttpFactory reads it once, when first used.
     */
    var BASE_URL: String = System.getProperty("backend.url") ?: "http://127.0.0.1:8089/"
}
