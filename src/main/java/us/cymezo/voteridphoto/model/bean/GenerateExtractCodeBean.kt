/*
 * Carries just one nullable result string on top of BaseBean.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class GenerateExtractCodeBean(
    var result:String?
) : BaseBean()
