/*
 * Payment response whose order_string is a structured PayString, not text.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class ComWxPayBean(var order_string: PayString) : BaseBean()
