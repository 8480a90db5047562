/*
 * Wraps a non-null list of OrderBean records under result, extending BaseBean.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class OrderResult(
        val result: List<OrderBean>
) : BaseBean()
