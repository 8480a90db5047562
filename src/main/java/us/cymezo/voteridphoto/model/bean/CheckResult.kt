/*
 * Serializable holder of check values in which every field except name is a nullable Int, so a
 * field that is absent stays null rather than zero.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

class CheckResult : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable while it stays the same,
         * and changing it makes older streams fail to deserialize.
         */
        private const val serialVersionUID = 2L
    }
    var name: String? = null
    var spec_id: Int? = null
    var clothes_similar: Int? = null
    var bg_shadow: Int? = null
    var facial_width: Int? = null
    var head_length: Int? = null
    var head_occupy: Int? = null
    var shoulder_occupy: Int? = null
    var eyes_space_bottom: Int? = null
    var eyes_center_left: Int? = null
    var hairline_top: Int? = null
    var left_right_empty: Int? = null
    var file_size: Int? = null
    var face_color: Int? = null
    var glasses: Int? = null
    var glasses_glare: Int? = null
    var eye_space: Int? = null
    var px_and_mm: Int? = null
    var ppi: Int? = null
    var facial_pose: Int? = null
    var facial_shelter: Int? = null
    var sight_line: Int? = null
    var eyes_close: Int? = null
    var eyes_nature: Int? = null
    var mouse_nature: Int? = null
    var photo_format: Int? = null
    var background_color: Int? = null
    var shoulder_equal: Int? = null
    var face_center: Int? = null
    var face_unbalance: Int? = null
    var face_blur: Int? = null
    var face_noise: Int? = null
    var face_expression: Int? = null
    var face_over_kbt: Int? = null

}
