/*
 * Serializable result record: check code and details, final picture names and URL, payment time
 * and type, spec id and name.
 */
package talneno.http.retrofit

import java.io.Serializable

data class Result(
  var check: Int,
  var check_result: CheckResult,
  var final_pic_name: List<String>,
  var final_pic_url: String,
  var payment_time: String,
  var payment_type: Int,
  var spec_id: Int,
  var spec_name: String
) : Serializable
