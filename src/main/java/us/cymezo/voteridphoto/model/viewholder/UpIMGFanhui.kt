/*
 * Serializable wrapper of an integer code and a Result; serializing it also writes the nested
 * Result.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class UpIMGFanhui (
    var code: Int,
    var result: Result
) : Serializable
