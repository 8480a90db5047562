/*
 * SurfaceView that owns a CameraManager and ties it to its own surface: creating the surface opens
 * the camera on it, and destroying the surface releases the camera. A touch-down triggers
 * performClick, which requests a focus. The public methods pass capture, switching, reopening and
 * release straight to the manager.
 */
package us.cymezo.voteridphoto.camera

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import us.cymezo.voteridphoto.util.LogUtil

class CameraView : SurfaceView, SurfaceHolder.Callback {
    private lateinit var cameraManager: CameraManager
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Sensor orientation of the current camera, read from the manager; it stays 0 until a camera
     * has been configured.
     */
    val degree: Int
        get() = cameraManager.cameraDegree

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        cameraManager = CameraManager(context)
        surfaceHolder = holder
        surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        surfaceHolder!!.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        LogUtil.d("surfaceCreated")
        cameraManager.openCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        LogUtil.d("surfaceChanged")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogUtil.d("surfaceDestroyed")
        cameraManager.releaseCamera()
    }

    override fun performClick(): Boolean {
        super.performClick()
        LogUtil.d("focusCamera")
        cameraManager.focusCamera()
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN requests a focus, and the event still goes on to the base SurfaceView
        // handler.
        if (event.action == MotionEvent.ACTION_DOWN) performClick()
        return super.onTouchEvent(event)
    }

    fun refreshCamera() {
        // Reopens on the view's current holder, which also releases any open device first.
        cameraManager.openCamera(holder)
    }

    fun release() {
        cameraManager.releaseCamera()
    }

    fun takePicture(listener: TakePictureListener) {
        cameraManager.takePicture(listener)
    }

    fun switchCamera() {
        cameraManager.switchCamera(holder)
    }
}
