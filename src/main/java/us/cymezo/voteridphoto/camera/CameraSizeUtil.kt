/*
 * Picks a camera preview size whose aspect ratio best matches a given screen ratio. Sizes wider
 * than 799 pixels are kept, sorted widest first and paired with their width-over-height ratio.
 * They are then re-paired with their absolute gap to the target and sorted by that gap, and the
 * first entry wins.
 */
package us.cymezo.voteridphoto.camera

import android.hardware.Camera
import us.cymezo.voteridphoto.model.viewholder.SweetSize
import us.cymezo.voteridphoto.util.LogUtil
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

object CameraSizeUtil {
    /**
     * 根据屏幕比例获取预览界面大小
     * 1.筛选宽度大于799的尺寸，并按宽度降序排列
     * 2.计算每个尺寸的宽高比与屏幕比例之差的绝对值
     * 3.按绝对值升序排序后取出绝对值最小的为最终尺寸
     */
    internal fun getSuitablePreviewSize(sizes: List<Camera.Size>, ratio: Double): Camera.Size {
        val filter1: List<Camera.Size>
        val filter2: ArrayList<SweetSize>
        filter1 = filter1080P(sizes)
        // Collections.sort is stable, so when two sizes share the smallest gap, the wider one,
        // placed first here, is returned.
        Collections.sort(filter1, CameraSizeComparator())
        filter2 = ArrayList<SweetSize>()
        for (i in filter1.indices) {
            filter2.add(SweetSize(ratioSize(filter1[i]), filter1[i]))
        }
        LogUtil.d("filter2: " + filter2.toString())
        return getSweetSize(filter2, ratio)
    }

    /**
     * 过滤出宽度大于799的尺寸
     */
    private fun filter1080P(sizes: List<Camera.Size>): List<Camera.Size> {
        val list = ArrayList<Camera.Size>()
        for (size in sizes) {
            LogUtil.d("filter1: " + size.width + " : " + size.height)
            if (size.width > 799) {
                list.add(size)
            }
        }
        return list
    }


    /**
     * 获取比例最接近的尺寸
     */
    private fun getSweetSize(sweetSizes: List<SweetSize>, ratio: Double): Camera.Size {
        val filter3: ArrayList<SweetSize>
        filter3 = ArrayList<SweetSize>()
        for (i in sweetSizes.indices) {
            // With a target of 1.778, 1920x1080 and 1280x720 both give 1.778 and a gap of 0, while
            // 800x600 gives 1.333 and a gap of 0.445, so 1920x1080 is chosen.
            val v = Math.abs(sweetSizes[i].ratio - ratio)
            filter3.add(SweetSize(v, sweetSizes[i].size))
        }
        LogUtil.d("filter3: " + filter3.toString())
        Collections.sort(filter3, SweetSizeComparator())
        return filter3[0].size
    }

    /**
     * Width over height, rounded half up to three decimals, so 1920x1080 gives 1.778.
     */
    private fun ratioSize(size: Camera.Size): Double {
        return BigDecimal(size.width.toDouble() / size.height).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 对图片集合按宽度降序排序
     */
    private class CameraSizeComparator : Comparator<Camera.Size> {

        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            if (lhs.width == rhs.width) {
                return 0
            } else if (lhs.width > rhs.width) {
                return -1
            } else {
                return 1
            }
        }
    }

    private class SweetSizeComparator : Comparator<SweetSize> {

        override fun compare(o1: SweetSize, o2: SweetSize): Int {
            if (o1.ratio == o2.ratio) {
                return 0
            } else if (o1.ratio > o2.ratio) {
                return 1
            } else {
                return -1
            }
        }
    }
}
