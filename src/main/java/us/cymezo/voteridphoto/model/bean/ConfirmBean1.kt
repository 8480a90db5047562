/*
 * Holds only a nullable code string and, unlike ConfirmBean, extends no base class.
 */
package us.cymezo.voteridphoto.model.bean

data class ConfirmBean1(
    var code:String?
)
