/*
 * Carries a nullable list of Spec in addition to whatever BaseBean provides.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class SpecBean (
    var specs: List<Spec>?
): BaseBean()
