/*
 * Pairs a result and extract code with two URLs and a nullable Long time.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class FinalPicBean(
    var result:String?,
    var extract_code:String?,
    var url:String?,
    var url_print:String?,
    var time:Long?
) : BaseBean()
