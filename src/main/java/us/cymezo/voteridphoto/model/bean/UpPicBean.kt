/*
 * Pairs an integer code with a non-null UpPicResult, and both are read-only.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class UpPicBean (
    val code: Int,
    val result: UpPicResult
): Serializable
