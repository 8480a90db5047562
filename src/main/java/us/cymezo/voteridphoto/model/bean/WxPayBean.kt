/*
 * Extends BaseBean with one mutable, nullable order_string of type PayString.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class WxPayBean(
    var order_string: PayString?
)  : BaseBean() {
}
