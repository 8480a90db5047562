/*
 * Extends BaseBean with one nullable order_string property, set through the constructor.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class PayBean(var order_string: String?
) : BaseBean()
