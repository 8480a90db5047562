/*
 * Holds the check status, an optional error and optional details, and its equals ignores the
 * inherited code.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable
import us.cymezo.voteridphoto.model.base.BaseBean

data class CheckResultBean(
        val check_result: Int,
        val error: String?,
        val result: CheckResult?
) : BaseBean(), Serializable
