/*
 * Payment response carrying a fee string and an order string.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class ComPayBean(var fee: String, var order_string: String) : BaseBean()
