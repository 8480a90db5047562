package us.cymezo.voteridphoto

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import us.cymezo.voteridphoto.camera.CameraSizeUtil
import us.cymezo.voteridphoto.camera.CameraView
import us.cymezo.voteridphoto.config.Config
import us.cymezo.voteridphoto.model.bean.BackgroundColor
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.model.bean.UpPicResult
import us.cymezo.voteridphoto.ui.CameraActivity
import us.cymezo.voteridphoto.ui.CameraFragment
import us.cymezo.voteridphoto.ui.CameraPresenter
import us.cymezo.voteridphoto.ui.nui.PreviewUI
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile

/** Job 5: CameraActivity, CameraFragment and CameraPresenter, with Robolectric's camera shadow as the device. */
@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun build(specId: Int = 1): ActivityController<CameraActivity> {
        val spec = Nresult(listOf(BackgroundColor("white", 0, 0)), "", "", listOf("2", "2"), listOf("600", "600"), "", "", "", specId, "US Passport", true)
        return Robolectric.buildActivity(CameraActivity::class.java, Intent().putExtra("result", spec).putExtra("color", 1)).setup()
    }

    private fun open(specId: Int = 1) = build(specId).get()

    /** A picture with one colour (no face for the native stand-in) or with a second colour (one face). */
    private fun picture(face: Boolean, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): ByteArray {
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        if (face) for (x in 100..200) for (y in 100..250) bitmap.setPixel(x, y, Color.rgb(200, 150, 120))
        return ByteArrayOutputStream().also { bitmap.compress(format, 90, it) }.toByteArray()
    }

    /** Taps "choose from the gallery" and answers the pick with a file: Uri of [file], as a gallery app would. */
    private fun pickFromGallery(ui: CameraActivity, file: File) {
        val pick = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "gallery"; name = "Gallery" }
        })
        ui.findViewById<View>(R.id.camera_choose_album).performClick()
        val request = shadowOf(ui).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(ui).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun file(name: String, bytes: ByteArray) = File(Environment.getExternalStorageDirectory(), name).also { it.writeBytes(bytes) }

    private fun customToastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.custom_toast_first_line_tv)?.text?.toString()

    @Test
    fun entryShowsTheTipOnceAndAsksForTheCamera() {
        val first = open()
        val tip = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(tip.isShowing)
        tip.findViewById<View>(R.id.bt_tj).performClick()
        assertFalse(tip.isShowing)
        // no camera permission yet: all three asked for; a refusal is told
        val asked = shadowOf(first).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertEquals("Please open the permission", ShadowToast.getTextOfLatestToast())
        // storage granted but the camera refused is a refusal too; an interrupted request tells nothing
        ShadowToast.reset()
        val granted = PackageManager.PERMISSION_GRANTED
        for (results in listOf(intArrayOf(granted, granted, PackageManager.PERMISSION_DENIED), IntArray(0))) {
            val asking = open()
            val request = shadowOf(asking).lastRequestedPermission
            asking.onRequestPermissionsResult(request.requestCode, if (results.isEmpty()) arrayOf() else request.requestedPermissions, results)
        }
        assertEquals("Please open the permission", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        // the camera alone does not open the album: storage is asked for first
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cameraOnly = open()
        assertNull(shadowOf(cameraOnly).lastRequestedPermission)
        cameraOnly.findViewById<View>(R.id.camera_choose_album).performClick()
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(cameraOnly).lastRequestedPermission.requestedPermissions[1])

        // the stored flag keeps the tip closed on the next entry; the tip button reopens it
        grant()
        val second = open()
        assertTrue(ShadowDialog.getLatestDialog() === tip)
        assertNull(shadowOf(second).lastRequestedPermission)
        second.findViewById<View>(R.id.iv_ts).performClick()
        assertTrue(ShadowDialog.getLatestDialog() !== tip && ShadowDialog.getLatestDialog().isShowing)

        // recreated by the system, the restored fragment has no presenter: the screen closes cleanly
        val restored = build().recreate()
        assertTrue(restored.get().isFinishing)
        restored.pause().stop().destroy()
    }

    @Test
    fun previewTakePictureAndSwitchCamera() {
        grant()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val back = Camera.open(0).parameters.apply {
            set("preview-size-values", "1920x1080,1280x720,1280x960,640x480")
            set("picture-size-values", "640x480,1920x1080,4000x3000")
        }
        val front = Camera.open(1).parameters.apply {
            set("preview-size-values", "1280x720")
            set("picture-size-values", "1280x720,3264x2448,640x480,2592x1944,1920x1080")
        }
        val ui = open()
        val view = ui.findViewById<CameraView>(R.id.camera_surface_view)
        // Robolectric's own holder has no surface: the surface Android would create
        val surface = Surface(SurfaceTexture(0))
        val holder = object : SurfaceHolder by view.holder { override fun getSurface() = surface }
        view.surfaceCreated(holder)
        // the device: the camera the view opened (on its own thread) delivers a first frame, then a picture
        fun device() = ReflectionHelpers.getField<Camera?>(ReflectionHelpers.getField<Any>(view, "cameraManager"), "camera")
        TestBackend.waitFor { device()?.let { shadowOf(it).isPreviewing } == true }
        val camera = device()!!
        // screen 320x470: 1280x960 is the wide size nearest its ratio; 1920x1080 is the back camera's picture
        assertEquals(listOf(1280, 960, 1920, 1080), listOf(back.previewSize.width, back.previewSize.height, back.pictureSize.width, back.pictureSize.height))
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.flashMode)
        assertEquals(90, shadowOf(camera).displayOrientation)
        shadowOf(camera).invokePreviewCallback(byteArrayOf(1))

        val shoot = ui.findViewById<View>(R.id.camera_take_photo)
        shoot.performClick()
        assertFalse(shoot.isEnabled)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowToast.reset()
        ReflectionHelpers.getField<Camera.PictureCallback>(camera, "mJpegCallback").onPictureTaken(picture(false, Bitmap.CompressFormat.JPEG), camera)
        // no face: the saved photo is deleted, the camera refreshed, and the hint shown
        TestBackend.waitFor { customToastText() != null }
        assertEquals("No single face found in the photo", customToastText())
        assertTrue(ShadowToast.showedToast("相机还未准备好"))
        assertEquals(listOf<String>(), File(Config.BASE_FOLDER_NAME).list()!!.toList())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(shoot.isEnabled)

        // switch while previewing: the next surface opens the front camera
        shadowOf(camera).invokePreviewCallback(byteArrayOf(1))
        ui.findViewById<View>(R.id.camera_turn_camera).performClick()
        view.surfaceCreated(holder)
        TestBackend.waitFor { shadowOf(camera).isReleased }
        TestBackend.waitFor { device()?.let { shadowOf(it).isPreviewing } == true }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        // the front camera takes the 4th largest of its picture sizes
        assertEquals(listOf(1280, 720), listOf(front.pictureSize.width, front.pictureSize.height))
    }

    @Test
    fun galleryPictureWithOneFaceIsUploadedAndOpensPreview() {
        val server = TestBackend.server
        grant()
        val ui = open()
        pickFromGallery(ui, file("face.png", picture(true)))
        var preview: Intent? = null
        TestBackend.waitFor {
            preview = preview ?: generateSequence { shadowOf(ui).nextStartedActivity }.firstOrNull { it.component != null }
            preview != null
        }
        assertEquals(PreviewUI::class.java.name, preview!!.component!!.className)
        assertFalse(preview!!.getBooleanExtra("pay", true))
        val result = preview!!.getSerializableExtra("result") as UpPicResult
        assertEquals("1", server.orders[result.order_id]!!.spec["spec_id"].toString())
        // the stored upload is the saved picture, which stays in the app's folder
        val saved = File(Config.BASE_FOLDER_NAME).listFiles()!!.single()
        assertArrayEquals(saved.readBytes(), server.orders[result.order_id]!!.photo.readBytes())
    }

    @Test
    fun galleryRefusesLargePicturesAndShowsTheBackendsMessage() {
        TestBackend.server
        grant()
        val ui = open(specId = 999)
        val limit = 10 * 1024 * 1024L
        val big = File(Environment.getExternalStorageDirectory(), "big.jpg")
        RandomAccessFile(big, "rw").use { it.setLength(limit + 1) }
        pickFromGallery(ui, big)
        assertEquals("The photo is larger than 10 MB. Please choose a smaller one.", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // exactly 10 MB is let through, to the decoder
        RandomAccessFile(big, "rw").use { it.setLength(limit) }
        pickFromGallery(ui, big)
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "The photo could not be read." }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // a spec the backend does not know: its non-200 answer's message is shown, no preview
        pickFromGallery(ui, file("face.png", picture(true)))
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Unknown spec_id: 999" }
        assertTrue(generateSequence { shadowOf(ui).nextStartedActivity }.none { it.component?.className == PreviewUI::class.java.name })
    }

    @Test
    fun isQualifyNeedsEveryReadingUnderItsLimit() {
        // private, and the native stand-in's readings are fixed: reached by reflection
        val presenter = CameraPresenter(CameraFragment())
        val isQualify = CameraPresenter::class.java.getDeclaredMethod("isQualify", IntArray::class.java).apply { isAccessible = true }
        val limits = intArrayOf(30, 40, 100, 20, 60, 60, 101)
        assertTrue(isQualify.invoke(presenter, IntArray(7) { limits[it] - 1 }) as Boolean)
        for (i in 0..6) {
            val readings = IntArray(7) { if (it == i) limits[it] else limits[it] - 1 }
            assertFalse("reading $i at its limit", isQualify.invoke(presenter, readings) as Boolean)
        }
    }

    @Test
    fun previewSizeIsTheWideOneNearestTheScreenRatio() {
        val camera = Camera.open()
        val sizes = listOf(camera.Size(640, 480), camera.Size(800, 600), camera.Size(1600, 1200), camera.Size(1280, 720), camera.Size(799, 599))
        // 800x600 and 1600x1200 tie: the wider wins; sizes 799 wide or less never count
        assertEquals(camera.Size(1600, 1200), CameraSizeUtil.getSuitablePreviewSize(sizes, 1.3))
        assertEquals(camera.Size(1280, 720), CameraSizeUtil.getSuitablePreviewSize(sizes, 1.6))
        assertEquals(camera.Size(1600, 1200), CameraSizeUtil.getSuitablePreviewSize(sizes, 1.334))
    }
}
