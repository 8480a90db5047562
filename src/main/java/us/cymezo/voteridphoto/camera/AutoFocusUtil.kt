/*
 * Converts a screen tap into a focus rectangle in the camera's -1000..1000 area coordinates,
 * keeping the rectangle inside that range.
 */
package us.cymezo.voteridphoto.camera

import android.content.Context
import android.graphics.Rect
import android.util.Log

import com.leqi.IDPhotoVerify.util.ScreenUtil

object AutoFocusUtil {

    private val TAG = AutoFocusUtil::class.java.name

    private fun calculateTapArea(x: Float, y: Float, coefficient: Float, context: Context): Rect {

        Log.e(TAG, "focus position : " + x + " : " + y)

        // With coefficient 1 the square side is 300.
        val focusAreaSize = (300 * coefficient).toInt()

        // Screen y maps to area x and the mirrored screen x maps to area y. A tap halfway down
        // gives 0, and clamp returns -150, so the rectangle spans -150..150.
        val centerX = clamp((y / ScreenUtil.getScreenHeight(context) * 2000 - 1000).toInt(), focusAreaSize)

        val centerY = clamp(((ScreenUtil.getScreenWidth(context) - x) / ScreenUtil.getScreenWidth(context) * 2000 - 1000).toInt(), focusAreaSize)

        Log.d(TAG, "previewArea:$centerX  $centerY ${centerX + focusAreaSize} ${focusAreaSize + centerY}")

        return Rect(centerX, centerY, centerX + focusAreaSize, focusAreaSize + centerY)
    }


    /**
     * Centres the square on the coordinate, unless it would pass ±1000; then it is pinned. For
     * example, 900 with size 300 gives 1200 > 1000, so the result is 700 and the span is
     * 700..1000.
     */
    private fun clamp(touchCoordinateInCameraReper: Int, focusAreaSize: Int): Int {
        var result = 0
        if (Math.abs(touchCoordinateInCameraReper) + focusAreaSize > 1000) {
            if (touchCoordinateInCameraReper > 0) {
                result = 1000 - focusAreaSize
            } else {
                result = focusAreaSize - 1000
            }
        } else {
            result = touchCoordinateInCameraReper - focusAreaSize / 2
        }
        return result
    }
}
