/*
 * Wraps a list of print order id strings; the list itself is non-null.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class ConfirmBean(
    var print_order_id_list: List<String>
) : BaseBean()
