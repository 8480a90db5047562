/*
 * Response bean extending BaseBean, whose result Spec may be null.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class SignSpecBean(var result: Spec?) : BaseBean()
