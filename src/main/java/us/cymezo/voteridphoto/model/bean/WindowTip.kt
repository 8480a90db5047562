/*
 * Popup fields extending BaseBean: is_show defaults to 0, and the other fields may be null.
 */
package us.cymezo.voteridphoto.model.bean

import us.cymezo.voteridphoto.model.base.BaseBean

data class WindowTip(
        var is_show : Int = 0 ,
        var popup_msg : String?,
        var popup_pic : String?,
        var popup_title : String?

) : BaseBean(){


}
