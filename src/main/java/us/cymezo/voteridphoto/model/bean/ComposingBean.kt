/*
 * Carries a result string with order and serial identifiers, each of them nullable.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class ComposingBean(
    var result:String?,
    var order_id:String?,
    var serial_number:String?
) : BaseBean()
