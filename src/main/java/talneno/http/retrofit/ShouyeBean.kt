/*
 * Wraps a list of Guige under result, on top of whatever BaseBean carries.
 */
package talneno.http.retrofit

import us.cymezo.voteridphoto.model.base.BaseBean

data class ShouyeBean(
        var result:  List<Guige>
):BaseBean()
