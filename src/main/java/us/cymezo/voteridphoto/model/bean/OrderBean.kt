/*
 * Serializable data class holding one order's state: check result, fee, payment time, type and
 * state, spec, and the final picture names and URL.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class OrderBean(
        val check:Int,
        val check_result: UpPicCheckResult,
        val fee:Int,
        val final_pic_name: List<String>,
        val final_pic_name_print: List<String>,
        val final_pic_url: String,
        val order_id:String,
        val payment_time:String,
        val payment_type:Int,
        val payment_state:Int,
        val spec_id:Int,
        val spec_name: String

) :Serializable
