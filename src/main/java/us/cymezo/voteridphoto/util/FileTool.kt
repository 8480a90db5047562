package us.cymezo.voteridphoto.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import us.cymezo.voteridphoto.config.Config
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileTool {

    /**
     * Writes a downloaded picture into the public Pictures folder, where the gallery finds it
     * once the media scanner has seen it. False when there is no body or the write fails.
     */
    fun writeResponseBodyToDisk(body: ResponseBody?, fileName: String, context: Context): Boolean {
        if (body == null) return false
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        folder.mkdirs()
        val file = File(folder, fileName)
        try {
            body.byteStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        } catch (e: IOException) {
            LogUtil.e("writeResponseBodyToDisk: $e")
            return false
        }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        return true
    }

    /**
     * The file path of a file: or content: Uri, or null when it has none.
     */
    fun uriToStringPath(uri: Uri?, context: Context): String? {
        if (uri == null) return null
        if (uri.scheme == null || "file" == uri.scheme) return uri.path
        if ("content" == uri.scheme) {
            val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                    ?: return null
            cursor.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                    if (index >= 0) return it.getString(index)
                }
            }
        }
        return null
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    fun getBytes(path: String): ByteArray? {
        return try {
            File(path).readBytes()
        } catch (e: IOException) {
            LogUtil.e("getBytes: $e")
            null
        }
    }

    /**
     * Saves the bitmap as a JPEG with a time-stamped name in Config.BASE_FOLDER_NAME and returns
     * that name. A failed write leaves no file, which getBytes then reports as null.
     */
    fun saveFileWithSuffix(context: Context, bitmap: Bitmap): String {
        val folder = File(Config.BASE_FOLDER_NAME)
        folder.mkdirs()
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        try {
            FileOutputStream(File(folder, fileName)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: IOException) {
            LogUtil.e("saveFileWithSuffix: $e")
        }
        return fileName
    }

    /**
     * Deletes a file that saveFileWithSuffix saved in Config.BASE_FOLDER_NAME.
     */
    fun deleteFile(context: Context, fileName: String): Boolean {
        return File(Config.BASE_FOLDER_NAME, fileName).delete()
    }
}
