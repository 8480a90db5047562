package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean
import us.cymezo.voteridphoto.model.viewholder.Guige

/**
 * 首页
 */
data class ShouyeBean(var result: List<Guige>) : BaseBean()
