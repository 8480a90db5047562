/*
 * Wraps a list of Guige1 records as the result field of a BaseBean subclass.
 */
package us.cymezo.voteridphoto.model.viewholder

import us.cymezo.voteridphoto.model.base.BaseBean

data class HotGuigeBean(
    var result: List<Guige1>) : BaseBean()
