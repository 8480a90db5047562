/*
 * Extends BaseBean with one mutable, nullable result and is Java-Serializable.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

import us.cymezo.voteridphoto.model.base.BaseBean

data class UploadResultBean(

        var result: Result?

)  : BaseBean(), Serializable{

}
