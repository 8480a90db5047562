/*
 * Extends BaseBean with one non-null Int, is_audit, set through the constructor.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class PaymentStatus(var is_audit: Int
) : BaseBean()
