/*
 * Extends BaseBean with a nullable result string and a nullable Int price.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class PromotionBean(var result: String?,
                         var price: Int?
) : BaseBean()
