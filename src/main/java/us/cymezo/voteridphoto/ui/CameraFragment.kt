/*
 * Shows the camera preview and its three buttons, checks runtime permissions before the preview or
 * the album is used, and forwards work to the presenter injected through setPresenter. The spec
 * and color that newInstance stores in the arguments are handed by initEvent to initFaceModule. A
 * progress dialog built in initUI is shown before an album image is processed and is dismissed on
 * every early exit. The presenter drives the dialog afterwards through the IView methods, and
 * pcode ties each permission result back to the action that asked for it.
 */
package us.cymezo.voteridphoto.ui

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import java.io.File
import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.BaseFragment
import us.cymezo.voteridphoto.camera.CameraView
import us.cymezo.voteridphoto.http.GALLERY_CODE
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.util.FileTool
import us.cymezo.voteridphoto.util.LogUtil

class CameraFragment : BaseFragment(), CameraContract.IView {

    private var cameraView: CameraView? = null
    private lateinit var chooseAlbum: ImageButton
    private lateinit var takePhoto: ImageButton
    private var cameraPresenter: CameraContract.Presenter? = null

    private lateinit var turnCamera: ImageButton
    private var dialog: ProgressDialog? = null
    /**
     * Holds the action waiting on permission, 1 to refresh the preview and any other value to open
     * the album, so onRequestPermissionsResult can resume it.
     */
    private var pcode = 0
    /**
     * All three are requested together; the action's own permission (CAMERA to refresh,
     * READ_EXTERNAL_STORAGE for the album) is checked before asking and in the result.
     */
    val permission = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    )

    companion object {

        // The spec and color go into the arguments rather than constructor parameters, and Android
        // restores arguments when it recreates the fragment.
        fun newInstance(guige: Nresult, color: Int): CameraFragment {
            val fragment = CameraFragment()
            val bundle = Bundle()
            bundle.putSerializable("result", guige)
            bundle.putInt("color", color)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun finish() {
        activity!!.finish()
    }

    override fun refreshCameraView() {
        cameraView!!.refreshCamera()
    }

    /**
     * The presenter's subscriptions end on every stop, not only when the fragment is destroyed.
     */
    override fun onStop() {
        super.onStop()
        cameraPresenter?.unSubscribe()
    }

    override fun getDegree(): Float {
        return cameraView!!.degree.toFloat()
    }

    /**
     * changeDialog and showDialog dereference dialog directly and rely on initUI having created
     * it; only dismissDialog tolerates null.
     */
    override fun changeDialog(text: String) {
        dialog!!.setMessage(text)
    }

    override fun serverError(text: String) {
        cameraView!!.refreshCamera()
        LogUtil.toast(context!!, text)
    }

    override fun releaseSurfaceView() {
        cameraView!!.release()
    }

    override fun showDialog() {
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }
    /**
     * Releases the face module together with the view, pairing with initFaceModule in initEvent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraPresenter?.releaseFaceModule()
    }
    override fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun getViewId(): Int {
        return R.layout.en_fragment_camera
    }

    override fun initUI(view: View) {
        initDialog()
        cameraView = view.findViewById<View>(R.id.camera_surface_view) as CameraView
        chooseAlbum = view.findViewById<View>(R.id.camera_choose_album) as ImageButton
        takePhoto = view.findViewById<View>(R.id.camera_take_photo) as ImageButton
        turnCamera = view.findViewById<View>(R.id.camera_turn_camera) as ImageButton
        // Asks for the camera permission as soon as the views are bound; the preview is refreshed
        // at once or after the grant.
        requestPermission(1)
    }

    private fun initDialog() {
        dialog = ProgressDialog(context)
        dialog!!.setTitle(context!!.getString(R.string.dialog_title_local))
        dialog!!.setMessage(context!!.getString(R.string.camera_tip_two))
        // With cancel disabled, back does not close the dialog by itself. The listener below
        // dismisses it, disposes the presenter's work and closes the activity on key-down only,
        // and returns false so the event is not marked as consumed.
        dialog!!.setCancelable(false)
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    dismissDialog()
                    cameraPresenter!!.disposeComposite()
                    activity?.finish()
                }
            }
            return@OnKeyListener false
        })
    }

    fun requestPermission(pcode: Int) {
        this.pcode = pcode
        // Below M the permissions are granted at install, so the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
                activity!!,
                needed(pcode)
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // All three permissions are requested under code 123, even though only needed(pcode)
            // was checked.
            requestPermissions(
                permission,
                123
            )
        } else {
            // If the permission is already granted, code 1 refreshes the preview and any other
            // code opens the album through the presenter.
            if (pcode == 1) {
                refreshCameraView()
            } else {
                cameraPresenter!!.chooseAlbum(this)
            }
        }
    }

    private fun needed(pcode: Int) =
        if (pcode == 1) Manifest.permission.CAMERA else Manifest.permission.READ_EXTERNAL_STORAGE

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            // The action's own permission decides; an interrupted request has no results.
            val result = grantResults.getOrNull(permissions.indexOf(needed(pcode)))
            // For example, pcode 0 looks up READ_EXTERNAL_STORAGE at index 1 and reads
            // grantResults[1]. If that permission is missing, indexOf gives -1, getOrNull returns
            // null and neither branch runs.
            if (result == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted
                if (pcode == 1) {
                    refreshCameraView()
                } else {
                    cameraPresenter!!.chooseAlbum(this)
                }
            } else if (result == PackageManager.PERMISSION_DENIED) {
                // permission denied.
                Toast.makeText(activity!!, "Please open the permission", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * 绑定事件
     */
    override fun initEvent() {
        // Without an injected presenter the screen cannot work, so the activity is closed;
        // setPresenter must run before initEvent.
        if (cameraPresenter == null) {
            LogUtil.d("异常错误，请退出应用后重试")
            activity?.finish()
            return
        }
        // The cast assumes the fragment was built through newInstance, which stored these
        // arguments.
        cameraPresenter!!.initFaceModule(
            context!!,
            arguments!!.getSerializable("result") as Nresult,
            arguments!!.getInt("color")
        )
        chooseAlbum.setOnClickListener {
            MobclickAgent.onEvent(context, "btn_camera_pic")
            requestPermission(0)
        }
        takePhoto.setOnClickListener { v: View? ->
            MobclickAgent.onEvent(context, "btn_camera_shoot")
            cameraPresenter!!.takePic(
                v!!, cameraView,
                context!!
            )
        }
        turnCamera.setOnClickListener { cameraPresenter!!.turnCamera(cameraView) }
    }

    /**
     * 为View注入Presenter
     */
    override fun setPresenter(presenter: CameraContract.Presenter) {
        cameraPresenter = presenter
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The dialog is shown before any check, so each early exit dismisses it; the success path
        // leaves it showing while detection runs.
        showDialog()
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                dismissDialog()
                return
            }
            when (requestCode) {
                GALLERY_CODE -> {
                    val uri = data.data
                    val path = FileTool.uriToStringPath(uri, context!!)

                    // TextUtils.isEmpty covers both a null and an empty path, so the later path!!
                    // cannot fail.
                    if (TextUtils.isEmpty(path)){
                        LogUtil.toast(activity!!, getString(R.string.not_find_picture_path))
                        dismissDialog()
                        return
                    }
                    val file = File(path!!)
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a 12 MB image gets a
                    // toast and is refused before its bytes are read.
                    if (file.length() > 10 * 1024 * 1024) {
                        LogUtil.toast(
                            activity!!,
                            getString(R.string.camera_activity_too_large_photo)
                        )
                        dismissDialog()
                        return
                    }
                    LogUtil.d("file1: " + file.length())
                    // The whole file is read into memory and sent to detection with type 1.
                    cameraPresenter!!.detector(FileTool.getBytes(file.absolutePath), 1, context!!)
                }
                else -> {dismissDialog()}
            }
        } else {
            // A cancelled or failed pick only hides the dialog.
            dismissDialog()
        }
    }
}
