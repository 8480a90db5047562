/*
 * Immutable, Java-Serializable record of a check code and check result, final and print picture
 * names, a URL, an order id and sizes.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class UpPicResult(
        val check: Int,
        val check_result: UpPicCheckResult,
        val final_pic_name: List<String>,
        val final_pic_name_print: List<String>,
        val final_pic_url: String,
        val order_id: String,
        val size: List<Int>
) : Serializable {
}
