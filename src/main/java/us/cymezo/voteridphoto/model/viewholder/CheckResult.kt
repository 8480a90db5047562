/*
 * Holds one integer result per photo check, plus the id and name of the spec checked against, in a
 * mutable data class that Java serialization can carry.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class CheckResult(
        var background_color: Int,
        var clothes_similar: Int,
        var eyes_nature: Int,
        var face_blur: Int,
        var face_center: Int,
        var face_color: Int,
        var face_unbalance: Int,
        var facial_pose: Int, //face-angle
        var facial_shelter: Int,
        var glasses: Int,
        var photo_format: Int,
        var ppi: Int,
        var px_and_mm: Int,
        var shoulder_equal: Int,
        var sight_line: Int,
        var spec_id: Int,
        var spec_name: String
) : Serializable
