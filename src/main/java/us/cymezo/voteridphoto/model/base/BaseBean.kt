/*
 * Base for response beans, giving each subclass a nullable code field.
 */
package us.cymezo.voteridphoto.model.base

open class BaseBean {
    var code: String? = null
}
