/*
 * Response carrying a single integer control_status besides the inherited code.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class CommentBean(var control_status:Int) : BaseBean()
