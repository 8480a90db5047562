/*
 * Pairs the camera screen's view and presenter interfaces. The presenter handles camera switching,
 * capture, album picking and face detection, and calls back into the view to refresh the preview,
 * update or hide its progress dialog, report errors and finish.
 */
package us.cymezo.voteridphoto.ui

import android.content.Context
import android.view.View
import us.cymezo.voteridphoto.base.BasePresenter
import us.cymezo.voteridphoto.base.BaseView
import us.cymezo.voteridphoto.camera.CameraView
import us.cymezo.voteridphoto.model.bean.Nresult

class CameraContract {

    /**
     * IView内部接口，继承BaseView
     */
    interface IView : BaseView<Presenter> {

        fun getDegree(): Float

        fun serverError(text: String)

        fun refreshCameraView()

        fun dismissDialog()

        fun changeDialog(text: String)

        fun showDialog()

        fun finish()

        fun releaseSurfaceView()

        fun isActive():Boolean
    }

    interface Presenter : BasePresenter {
        //切换相机
        fun turnCamera(cameraView: CameraView?)

        fun takePic(view: View, cameraView: CameraView?, context: Context)

        /**
         * CameraFragment passes type 1 for bytes read from an album image.
         */
        fun detector(data: ByteArray?, type: Int, context: Context)

        fun chooseAlbum(fragment: CameraFragment)

        fun disposeComposite()

        fun releaseFaceModule()

        fun initFaceModule(context: Context, spec: Nresult, color: Int)
    }
}
