/*
 * Drives an android.hardware.Camera for a preview surface. openCamera queues work on a
 * single-thread executor: it releases any held device, opens the selected facing, sets flash,
 * white balance, focus, preview and picture sizes and display rotation, then starts the preview.
 * Two volatile flags track state across threads: IsCameraOpen is set once the open succeeds, and
 * IsCameraStartPreview only once the first non-empty preview frame arrives. focusCamera,
 * takePicture and switchCamera all check both flags, so until that frame arrives they do nothing
 * or report failure. A captured JPEG, or a failure, is handed to the stored TakePictureListener.
 */
package us.cymezo.voteridphoto.camera

import android.content.Context
import android.hardware.Camera
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.WindowManager
import com.leqi.IDPhotoVerify.util.ScreenUtil
import us.cymezo.voteridphoto.util.LogUtil
import java.io.IOException
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Collections
import java.util.Comparator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraManager(var context: Context) {
    private val contextWeakReference: WeakReference<Context> = WeakReference(context)
    /**
     * A single worker thread runs open and focus tasks one at a time, in the order they were
     * queued.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var mHolder: SurfaceHolder? = null

    /**
     * Written and read both on the executor thread and on callers' threads, hence volatile.
     */
    @Volatile
    private var IsCameraOpen = false

    /**
     * True only from the first non-empty preview frame until the preview is stopped or a picture
     * is taken.
     */
    @Volatile
    private var IsCameraStartPreview = false
    private var camera: Camera? = null
    private var takePictureListener: TakePictureListener? = null
    /**
     * Camera id passed to Camera.open; switchCamera flips it between back and front.
     */
    private var CameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Sensor mount orientation in degrees from CameraInfo, not the display rotation that
     * setOrientation applies.
     */
    internal var cameraDegree: Int = 0
        private set

    internal fun openCamera(holder: SurfaceHolder?) {
        // A missing holder or surface stops here with a toast, and the previously stored holder is
        // kept.
        if (holder == null || holder.surface == null) {
            LogUtil.toast(context, "相机还未准备好")
            return
        }
        mHolder = holder
        openCamera()
    }

    internal fun focusCamera() {
        mExecutor.execute(object : Runnable {
            override fun run() {
                // Focus is requested only after the preview has produced a frame; earlier requests
                // are dropped without notice.
                if (IsCameraOpen && IsCameraStartPreview) {
                    LogUtil.d("FocusCamera2")
                    camera!!.autoFocus(null)
                }
            }
        })
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // Any held camera is released on the executor, after the tasks already queued on it, so a
        // reopen or switch starts from a released device.
        mExecutor.execute(object : Runnable {
            override fun run() {
                releaseCamera()
                try {
                    camera = Camera.open(CameraFacing)
                    IsCameraOpen = camera != null
                    if (IsCameraOpen) {
                        initCameraParameters()
                    } else {
                        LogUtil.toast(context, "相机初始化失败")
                    }
                } catch (e: RuntimeException) {
                    LogUtil.toast(context, "请先开放照相机权限")
                }
            }

        })
    }

    /**
     * 配置相机参数
     */
    private fun initCameraParameters() {
        // Runs on the executor straight after a successful open.
        if (!IsCameraOpen) return
        val parameters = camera!!.parameters
        if (!TextUtils.isEmpty(parameters.flashMode)) parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
        if (!TextUtils.isEmpty(parameters.whiteBalance))
            parameters.whiteBalance = Camera.Parameters.WHITE_BALANCE_AUTO
        parameters["orientation"] = "portrait"
        // Zoom is reset to 0 only for cameras other than the back one.
        if (CameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK && parameters.isZoomSupported)
            parameters.zoom = 0
        val previewSizes = parameters.supportedPreviewSizes
        // If the context has been collected, nothing below runs: sizes, focus and orientation stay
        // unset and no preview is started.
        val context = contextWeakReference.get()
        if (context != null) {
            val manager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Screen height over width, rounded to three decimals, so that it compares with the
            // width-over-height ratio of landscape sensor sizes; a 1080x1920 portrait display
            // gives 1.778.
            val ratio = BigDecimal(manager.defaultDisplay.height.toDouble() / manager.defaultDisplay.width)
                .setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
            val size = CameraSizeUtil.getSuitablePreviewSize(previewSizes, ratio)
            parameters.setPreviewSize(size.width, size.height)
            LogUtil.d("width: " + size.width + " height: " + size.height)
            val pictureSizes = parameters.supportedPictureSizes
            // The picture size is chosen separately from the preview size, so the two can differ
            // in aspect ratio.
            val pictureSize = getSuitableSize(pictureSizes)
            LogUtil.d("size: " + pictureSize!!.width + " " + pictureSize.height)
            parameters.setPictureSize(pictureSize.width, pictureSize.height)
            setAutoFocusInternal(parameters)
            // None of the edits above take effect until the Parameters object is written back
            // here.
            camera!!.parameters = parameters
            setOrientation(camera!!)
            startPreview()
        }
    }

    /**
     * Prefers FOCUS_MODE_AUTO; otherwise it takes the first focus mode the device lists.
     */
    private fun setAutoFocusInternal(mCameraParameters: Camera.Parameters) {
        if (IsCameraOpen) {
            val focusModes = mCameraParameters.supportedFocusModes
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCameraParameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            } else {
                mCameraParameters.focusMode = focusModes[0]
            }
        }
    }

    private fun startPreview() {
        if (!IsCameraOpen || mHolder == null) {
            LogUtil.toast(context, "相机还未准备好")
            return
        }
        try {
            camera!!.setPreviewDisplay(mHolder)
            // The one-shot callback fires on the first preview frame only. A non-empty frame marks
            // the preview as running and queues a focus at once.
            camera!!.setOneShotPreviewCallback { data, _ ->
                LogUtil.d("startPreview")
                IsCameraStartPreview = data != null && data.isNotEmpty()
                focusCamera()
            }
            camera!!.startPreview()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Only a running preview is stopped, and the flag is cleared so that later capture and focus
     * calls are refused.
     */
    private fun stopPreview() {
        if (IsCameraOpen && IsCameraStartPreview) {
            camera!!.stopPreview()
            IsCameraStartPreview = false
        }
    }

    /**
     * A non-null listener replaces the stored one; passing null reuses the listener from an
     * earlier call.
     */
    internal fun takePicture(listener: TakePictureListener?) {
        if (listener != null) {
            takePictureListener = listener
        }
        // Capture needs an open camera that has delivered a preview frame; otherwise failure is
        // reported at once.
        if (!IsCameraOpen || !IsCameraStartPreview) {
            takePictureListener!!.takePictureFailed()
            return
        }
        takePictureInternal()
    }

    /**
     * The platform stops the preview once a picture is taken, so the flag is cleared before the
     * listener sees the JPEG bytes. A null or empty buffer counts as a failure.
     */
    private val pictureCallback = Camera.PictureCallback { data, camera ->
        IsCameraStartPreview = false
        if (takePictureListener != null) {
            if (data != null && data.isNotEmpty()) {
                takePictureListener!!.takePictureSuccess(data, camera)
            } else {
                takePictureListener!!.takePictureFailed()
            }
        }
    }

    /**
     * 拍照
     */
    private fun takePictureInternal() {
        try {
            // Only the JPEG callback is supplied; the shutter, raw and postview callbacks are
            // null.
            camera!!.takePicture(null, null, null, pictureCallback)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            // A failed capture releases the camera and tells the listener, which reopens it.
            releaseCamera()
            takePictureListener?.takePictureFailed()
        }

    }

    internal fun switchCamera(holder: SurfaceHolder?) {
        // Needs at least two cameras on the device.
        if (Camera.getNumberOfCameras() <= 1) {
            LogUtil.toast(context, "未发现前置摄像头")
            return
        }
        if (holder == null) return
        // Facing changes only while a preview is running; otherwise the call does nothing. The
        // reopen goes through openCamera(holder), which first releases the current device on the
        // executor.
        if (IsCameraOpen && IsCameraStartPreview) {
            CameraFacing = if (CameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK
            openCamera(holder)
        }
    }

    fun IsCameraOpen(): Boolean {
        return IsCameraOpen
    }

    fun IsCameraStartPreview(): Boolean {
        return IsCameraStartPreview
    }

    /**
     * 释放相机资源
     */
    internal fun releaseCamera() {
        // Stops a running preview, clears the preview callback, releases the device and clears
        // IsCameraOpen; with no camera held it only logs. It runs on whichever thread calls it:
        // the executor before each open, or the view directly.
        if (camera != null) {
            stopPreview()
            camera!!.setPreviewCallback(null)
            camera!!.release()
            camera = null
            IsCameraOpen = false
            LogUtil.d("releaseCamera")
        }
        LogUtil.d("releaseCamera1")
    }

    private fun setOrientation(camera: Camera) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(CameraFacing, info)
        val context = contextWeakReference.get()
        if (context == null) return
        // Display rotation in degrees, combined with the sensor orientation below. A front camera
        // with sensor 270 at rotation 0 gives (360 - 270) % 360 = 90; a back camera with sensor 90
        // at rotation 90 gives (90 - 90 + 360) % 360 = 0.
        val degrees = ScreenUtil.getDisplayRotation(context)
        // 前置摄像头的画面是镜像的，需反向补偿
        var result: Int = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
        // Stores the raw sensor orientation, not the computed display rotation.
        cameraDegree = info.orientation
        camera.setDisplayOrientation(result)
    }

    /**
     * Sorts the list in place, largest width plus height first. A front camera gets the fourth
     * entry when more than four sizes exist, otherwise the second. A back camera gets 1920x1080 if
     * listed, otherwise the entry at index size/2; for example, five sizes without 1920x1080 give
     * index 2.
     */
    private fun getSuitableSize(sizes: List<Camera.Size>): Camera.Size? {
        Collections.sort(sizes, comparator)

        var result: Camera.Size? = null

        if (CameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) return if (sizes.size > 4) sizes[3]
        else sizes[1]
        val mid = sizes.size / 2
        for (i in sizes.indices) {
            LogUtil.d("pictureSize: " + sizes[i].width + " : " + sizes[i].height)
            // An exact 1920x1080 match wins even when the middle entry was already taken, because
            // it overwrites result and ends the loop.
            if (sizes[i].width == 1920 && sizes[i].height == 1080) {
                result = sizes[i]
                break
            }
            if (i == mid) {
                result = sizes[i]
            }
        }

        return result
    }

    /**
     * Orders sizes by width plus height, descending; equal sums compare as equal, so 1600x1200 and
     * 1920x880 tie at 2800.
     */
    private val comparator = Comparator<Camera.Size> { o1, o2 ->

        if (o1.width + o1.height > (o2.width + o2.height)) {
            -1
        } else if (o1.width + o1.height < (o2.width + o2.height)) {
            1
        } else
            0
    }

}
