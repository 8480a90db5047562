package us.cymezo.voteridphoto.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtil {

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least
     * maxWidth by maxHeight. Throws if the bytes are not an image.
     */
    fun decodeSampleBitmap(data: ByteArray, maxWidth: Int, maxHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        var inSampleSize = 1
        while (options.outWidth / (inSampleSize * 2) >= maxWidth && options.outHeight / (inSampleSize * 2) >= maxHeight) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }
}
