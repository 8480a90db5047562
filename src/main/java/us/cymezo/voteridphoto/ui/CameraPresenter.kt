/*
 * Runs the capture pipeline for an ID photo: a camera shot or image bytes are decoded, rotated and
 * scaled, saved to a file, checked by the face module for exactly one face, then checked for
 * environment values. A photo that passes is uploaded as Base64 JSON and the result opens
 * PreviewUI; a photo that fails opens EnvironmentVerifyActivity with the raw values. Each step
 * starts the next from its observer, and the saved fileName is shared along the chain.
 * initFaceModule must run before detector or uploadPic, because both depend on faceHandle,
 * faceModule and mSpec. Every subscription is collected in mCompositeDisposable so that
 * unSubscribe, disposeComposite and releaseFaceModule can stop it.
 */
package us.cymezo.voteridphoto.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera
import android.provider.MediaStore
import android.text.Html
import android.util.Base64
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.braviro.FaceModule

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import talneno.common.Utility

import okhttp3.MediaType
import okhttp3.RequestBody

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.camera.CameraView
import us.cymezo.voteridphoto.camera.TakePictureListener
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.http.GALLERY_CODE
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.http.schedule
import us.cymezo.voteridphoto.http.singleExecutor
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.model.bean.UpPicBean
import us.cymezo.voteridphoto.ui.nui.PreviewUI
import us.cymezo.voteridphoto.util.BitmapUtil
import us.cymezo.voteridphoto.util.FileTool
import us.cymezo.voteridphoto.util.LogUtil
import us.cymezo.voteridphoto.view.CustomToast

class CameraPresenter(private val mView: CameraContract.IView) : CameraContract.Presenter {

    /**
     * Holds every pipeline subscription. After dispose() it disposes anything added later at once,
     * so only clear() leaves it reusable.
     */
    private var mCompositeDisposable = CompositeDisposable()
    private lateinit var faceModule: FaceModule
    /**
     * Zero means initFaceModule has not run, and detector refuses to work in that state.
     */
    private var faceHandle: Long = 0
    private var mSpec: Nresult? = null
    private var mColor = 1
    /**
     * Set in detector's onNext from the saved file, then read by every later step to locate or
     * delete that file. Reading it before the first save throws.
     */
    internal lateinit var fileName: String

    init {
        this.mView.setPresenter(this)
    }

    /**
     * Entry point for image bytes. type 0 (camera) applies the view's rotation in dealBitmap.
     * Other values skip rotation. The saved result is passed to captureCheck.
     */
    override fun detector(data: ByteArray?, type: Int, context: Context) {

        // Both a live face handle and data are required. Otherwise the user is only shown an
        // error, and nothing is subscribed.
        if (faceHandle != 0L && data != null) {

            // Decoding and rotating run off the main thread on singleExecutor, the same executor
            // the other face-module calls use.
            Observable.just(data).flatMap { Observable.just(BitmapUtil.decodeSampleBitmap(data, 800, 800)) }
                    .map { bitmap -> dealBitmap(bitmap, type) }.subscribeOn(Schedulers.from(singleExecutor)).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Bitmap> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                    mView.changeDialog(context.getString(R.string.camera_tip_two))
                }

                override fun onNext(bitmap: Bitmap) {

                    // The file is saved before the face count so that every later failure branch
                    // can delete it by fileName.
                    fileName = FileTool.saveFileWithSuffix(context, bitmap)
                    captureCheck(bitmap, context)

                }

                // Any decode, rotate or save failure resets the camera view so the user can shoot
                // again.
                override fun onError(e: Throwable) {

                    mView.refreshCameraView()
                    mView.dismissDialog()
                    LogUtil.toast(context, context.getString(R.string.camera_tip_three))


                }

                override fun onComplete() {

                }
            })


        } else {

            mView.serverError(context.getString(R.string.camera_tip_one))
        }

    }


    /**
     * Counts faces on the face-module executor and accepts the photo only when the count is
     * exactly one.
     */
    private fun captureCheck(bitmap: Bitmap, context: Context) {

        Observable.just(bitmap).map { faceModule.LQ_GetFaceNumber(faceHandle, bitmap) }.subscribeOn(Schedulers.from(singleExecutor)).
                observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            override fun onNext(faceCount: Int) {

                // The bitmap is not used after the count, because the later steps read the saved
                // file instead.
                bitmap.recycle()
                // Zero faces and two or more faces are both rejected. For example, a count of 2
                // deletes the saved file and shows the two-line custom toast.
                if (faceCount == 0 || faceCount > 1) {

                    mView.refreshCameraView()
                    FileTool.deleteFile(context, fileName)
                    mView.dismissDialog()
                    val firstLineHtml = "<font color='#fd9620'>${context.getString(R.string.camera_tip_four)}</font>"
                    val firstLine = Html.fromHtml(firstLineHtml)
                    val secondLine = context.getString(R.string.camera_tip_five)
                    CustomToast.makeText(context, firstLine, secondLine, Toast.LENGTH_SHORT).show()
                } else {

                    checkEnvironment(context)
                }
            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onError(e: Throwable) {

                bitmap.recycle()
                LogUtil.d(context.getString(R.string.camera_tip_six))
                mView.refreshCameraView()
                FileTool.deleteFile(context, fileName)
                mView.dismissDialog()

            }

            override fun onComplete() {
                bitmap.recycle()
            }
        })

    }


    /**
     * Asks the face module for the environment values of the handle's last image. The Observable
     * emits that single array through the imported schedule helper.
     */
    private fun checkEnvironment(context: Context) {

        val observable = Observable.create(ObservableOnSubscribe<IntArray> {
            it.onNext(faceModule.LQ_GetEnvironment(faceHandle))
        })

        observable.schedule(singleExecutor).subscribe(object : Observer<IntArray> {

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(environmentValue: IntArray) {


                if (isQualify(environmentValue)) {


                    // The upload reads the saved file from disk rather than reusing the bitmap,
                    // which captureCheck has already recycled.
                    val bytes = FileTool.getBytes(Config.BASE_FOLDER_NAME + File.separator + fileName)
                    if (bytes != null) {

                        uploadPic(bytes, context)
                    }else {

                        mView.refreshCameraView()
                        FileTool.deleteFile(context, fileName)
                        mView.dismissDialog()
                    }

                } else {

                    // The dialog is closed before the verify screen opens, and the saved file is
                    // kept there because its path is passed along.
                    mView.dismissDialog()
                    localCheckResult(Config.BASE_FOLDER_NAME + File.separator + fileName, environmentValue, context)
                }

            }

            override fun onError(e: Throwable) {

                mView.refreshCameraView()
                FileTool.deleteFile(context, fileName)
                mView.dismissDialog()
            }

            override fun onComplete() {

            }
        })

    }


    /**
     * Opens the verify screen only while the view is active. The extras carry the flag islocal=1,
     * the file path under wj, and the raw values array under jiancejg.
     */
    private fun localCheckResult(filePath: String, results: IntArray, context: Context) {

        if (mView.isActive()) {


            val environmentIntent = Intent(context, EnvironmentVerifyActivity::class.java)
            environmentIntent.putExtra("islocal", 1)
            environmentIntent.putExtra("wj", filePath)
            environmentIntent.putExtra("jiancejg", results)
            context.startActivity(environmentIntent)


        } else {

            LogUtil.toast(context, "abnormal situation")

        }
    }


    /**
     * Builds a JSON body with spec_id, the Base64 image, system and language, and posts it through
     * HttpFactory. The success Consumer sorts the reply by its code, and the error Consumer
     * reports a network failure.
     */
    private fun uploadPic(data: ByteArray, context: Context) {

        mView.changeDialog(context.getString(R.string.camera_wenzi))

        // An empty file produces no upload, only an error message.
        if (data.isEmpty()) {

            mView.dismissDialog()
            mView.serverError(context.getString(R.string.camera_tip_seven))
            return
        }


        // 1 for Japanese, 0 for any other language
        var languageFlag = 0

        if ("ja" == Utility.getCurrentLanguage()) {
            languageFlag = 1
        }


        val strBase64 = Base64.encodeToString(data, Base64.DEFAULT)
        val maps = HashMap<String, String>()
        // mSpec is set only by initFaceModule, so this throws if that call never happened.
        maps["spec_id"] = mSpec!!.spec_id.toString()
        maps["file"] = strBase64
        maps["system"] = "android"
        maps["language"] = languageFlag.toString()
        val json = JSON.toJSONString(maps)


        val requestBody = RequestBody.create(MediaType.parse(Config.JSONTYPE), json)
        mCompositeDisposable.add(HttpFactory.uploadPic(requestBody, Consumer { uploadResultBody ->

            mView.dismissDialog()
            val responseText = uploadResultBody.string()
            if (uploadResultBody == null) {

                mView.serverError(context.resources.getString(R.string.id_photo_upload_fail))
            } else {

                try {

                    val responseJson = JSON.parseObject(responseText)
                    LogUtil.d("string: $responseText")
                    val code = responseJson.getInteger("code")

                    // Code 503 reports the text under "result". Any other code, including a
                    // missing code, reports the text under "message" unless it is exactly 200. For
                    // example, code 400 shows the message, and code 200 is parsed into UpPicBean.
                    if (code == null || code != 503) {


                        if (code == null || code != 200) {

                            mView.serverError(responseJson.getString("message"))
                        } else {

                            val uploadResultBean = Gson().fromJson(responseText, UpPicBean::class.java)
                            startPreviewActivity(uploadResultBean, context)

                        }

                    } else {

                        mView.serverError(responseJson.getString("result"))

                    }

                } catch (e: IOException) {

                    e.printStackTrace()

                    mView.serverError(context.resources.getString(R.string.id_photo_upload_fail))
                    LogUtil.toast(context, context.resources.getString(R.string.id_photo_upload_fail))
                }
            }
        }, Consumer {

            mView.dismissDialog()
            val errorTip = context.getString(R.string.camera_tip_eight)
            mView.serverError(errorTip)
            LogUtil.toast(context, errorTip)

        }))

    }


    /**
     * Does nothing when the view is no longer active. Otherwise a null result is reported as a
     * failure, and a non-null result is passed to PreviewUI with pay set to false.
     */
    private fun startPreviewActivity(uploadResultBean: UpPicBean, context: Context) {

        if (mView.isActive()) {

            if (uploadResultBean.result == null) {

                mView.dismissDialog()
                mView.serverError(context.resources.getString(R.string.id_photo_fail_tip))
            } else {

                val intent = Intent(context, PreviewUI::class.java)
                LogUtil.d("result=== ${uploadResultBean.result.toString()}")
                intent.putExtra("result", uploadResultBean.result)
                intent.putExtra("pay", false)
                context.startActivity(intent)
            }

        }
    }


    /**
     * Needs at least seven values. Each value must stay below its own limit. For example, a first
     * value of 30 fails, because 30 < 30 is false, even if every other value passes.
     */
    private fun isQualify(results: IntArray): Boolean {

        return results[0] < 30 && results[1] < 40 && results[2] < 100 && results[3] < 20 && results[4] < 60 && results[5] < 60 && results[6] < 101
    }


    /**
     * The pipelines are disposed before the surface and the face handle are released, so their
     * pending callbacks are stopped before LQ_Uninit. After this call, the composite rejects new
     * work.
     */
    override fun releaseFaceModule() {

        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }

        mView.releaseSurfaceView()

        faceModule.LQ_Uninit(faceHandle)
    }

    override fun disposeComposite() {
        mCompositeDisposable.dispose()
    }


    override fun subscribe() {

    }

    override fun unSubscribe() {
        // clear() disposes current work but keeps the composite usable, unlike disposeComposite
        // and releaseFaceModule.
        mCompositeDisposable.clear()
    }


    /**
     * Must run before any capture, because it creates the handle that detector checks and stores
     * the spec that uploadPic reads.
     */
    override fun initFaceModule(context: Context, spec: Nresult, color: Int) {

        faceModule = FaceModule.getInstance()
        faceHandle = faceModule.LQ_Init(context)
        mSpec = spec
        mColor = color
    }

    /**
     * The trigger view is disabled until the camera callback returns, which blocks repeated taps.
     * It is re-enabled once detector has started its asynchronous work, not when the pipeline
     * finishes. cameraView must not be null.
     */
    override fun takePic(view: View, cameraView: CameraView?,context: Context) {

        mView.showDialog()
        view.isClickable = false
        view.isEnabled = false
        cameraView!!.takePicture(object : TakePictureListener {
            override fun takePictureSuccess(data: ByteArray, camera: Camera) {
                detector(data, 0,context)
                view.isEnabled = true
                view.isClickable = true
            }

            override fun takePictureFailed() {

                mView.dismissDialog()

                mView.serverError("相机还未准备好，可能是你的操作过于频繁")

                view.isEnabled = true
                view.isClickable = true
            }

        })


    }

    override fun chooseAlbum(fragment: CameraFragment) {

        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Without an activity that handles the pick intent, nothing starts and only a log line is
        // written. A chosen image comes back to the fragment with GALLERY_CODE.
        if (intent.resolveActivity(fragment.activity?.packageManager) != null) {
            fragment.startActivityForResult(intent, GALLERY_CODE)
        } else {

            LogUtil.d(fragment.resources.getString(R.string.actiity_camera_use_gallery))

        }


    }

    override fun turnCamera(cameraView: CameraView?) {
        cameraView!!.switchCamera()
    }

    /**
     * Combines an optional rotation with a downscale into one matrix, then builds a filtered copy
     * of the bitmap from it.
     */
    private fun dealBitmap(bitmap: Bitmap, type: Int): Bitmap {

        val matrix = Matrix()
        if (type == 0) {

            matrix.postRotate(mView.getDegree())


        }


        val width = bitmap.width
        val height = bitmap.height
        // The scale keeps the aspect ratio and uses the unrotated width and height. For example,
        // 3000×4000 becomes 1500×2000 (factor 0.5 on both axes), and 4000×3000 becomes 2000×1500.
        val maxSize = 2000

        // Scale down so that the longer side is at most maxSize
        if (width > maxSize || height > maxSize) {

            var targetWidth = maxSize
            val targetHeight: Int
            if (height > width) {

                targetWidth = width * maxSize / height
                targetHeight = maxSize
            } else {

                targetHeight = height * maxSize / width
            }

            matrix.postScale(targetWidth.toFloat() / width, targetHeight.toFloat() / height)

        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    }
}
