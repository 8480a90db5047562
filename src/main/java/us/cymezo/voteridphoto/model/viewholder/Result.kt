/*
 * Holds mutable fields about an order's result; because it is Serializable, every nested value,
 * including check_result, must also be serializable.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class Result (
    var check: Int,
    var check_result: CheckResult,
    var final_pic_name: List<String>,
    var final_pic_name_print: List<String>,
    var final_pic_url: String,
    var order_id: String,
    var size: List<Int>
) : Serializable
