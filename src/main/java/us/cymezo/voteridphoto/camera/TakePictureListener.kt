/*
 * Callbacks through which CameraManager reports a captured JPEG or a failure.
 */
package us.cymezo.voteridphoto.camera

import android.hardware.Camera

interface TakePictureListener {
    fun takePictureSuccess(data: ByteArray, camera: Camera)

    fun takePictureFailed()
}
