/*
 * Groups a composing order's ids and fee text with a non-null Int print count, so equal field
 * values give equal objects.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class ComposingAllBean(
    var com_order_id: String?,
    var serial_number: String?,
    var total_fee: String?,
    var total_print_number: Int
) : BaseBean()
