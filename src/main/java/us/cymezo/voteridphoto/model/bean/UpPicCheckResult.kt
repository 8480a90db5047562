/*
 * Holds read-only check values for an uploaded photo. Most fields are Ints that share a name with
 * a Spec property. name stays a String, and px_and_mm has no Spec property of that name.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class UpPicCheckResult (
    val background_color: Int,
    val clothes_similar: Int,
    val eyes_nature: Int,
    val face_blur: Int,
    val face_center: Int,
    val face_color: Int,
    val face_unbalance: Int,
    val facial_pose: Int,
    val facial_shelter: Int,
    val glasses: Int,
    val name: String,
    val photo_format: Int,
    val ppi: Int,
    val px_and_mm: Int,
    val shoulder_equal: Int,
    val sight_line: Int,
    val spec_id: Int
): Serializable
