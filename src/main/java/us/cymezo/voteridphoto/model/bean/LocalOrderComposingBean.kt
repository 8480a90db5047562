/*
 * Wraps a non-null list of OrderList entries under order_list_final_ordered.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class LocalOrderComposingBean(var order_list_final_ordered: List<OrderList>) :
    BaseBean()
