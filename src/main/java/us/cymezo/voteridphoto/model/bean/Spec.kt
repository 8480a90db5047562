/*
 * Spec describes one photo specification as a flat set of text properties that can be written
 * through Java serialization. Every property is a nullable String with no default value, so
 * callers must check for null and parse numeric text such as ppi, the pixel sizes and the
 * millimetre sizes themselves.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

class Spec : Serializable {

    /**
     * Many of these names also appear as Int fields in UpPicCheckResult, but here the same names
     * are held as text.
     */
    var background_color: String? = null
    var bg_shadow: String? = null
    var bit_depth: String? = null
    var clothes_similar: String? = null
    var compress: String? = null
    var eye_space: String? = null
    var eyes_center_left: String? = null
    var eyes_close: String? = null
    var eyes_nature: String? = null
    var eyes_space_bottom: String? = null
    var face_blur: String? = null
    var face_center: String? = null
    var face_color: String? = null
    var face_expression: String? = null
    var face_noise: String? = null
    var face_over_kbt: String? = null
    var face_unbalance: String? = null
    var facial_pose: String? = null
    var facial_shelter: String? = null
    var facial_width: String? = null
    var file_size_max: String? = null
    var file_size_min: String? = null
    var glasses: String? = null
    var glasses_glare: String? = null
    var hairline_top: String? = null
    var head_length: String? = null
    var head_occupy: String? = null
    var height_mm: String? = null
    var height_px: String? = null
    var left_right_empty: String? = null
    var mouse_nature: String? = null
    var name: String? = null
    var photo_format: String? = null
    var ppi: String? = null
    var shoulder_equal: String? = null
    var shoulder_occupy: String? = null
    var sight_line: String? = null
    var size_options: String? = null
    var spec_id: String? = null
    var width_mm: String? = null
    var width_px: String? = null

    /**
     * Builds a new list on every call from six fixed name/value pairs and reads none of the Spec
     * properties. The name "正面" appears twice, so a caller that keys entries by name loses one of
     * them.
     */
    fun toInfoArray(): MutableList<Domain> {
        val arr = mutableListOf<Domain>()
        arr.add(Domain("正面","占89%"))
        arr.add(Domain("眉毛露出","占70%"))
        arr.add(Domain("眼睛露出",""))
        arr.add(Domain("头部占图像尺寸","180px"))
        arr.add(Domain("头顶发际距离图像上编选","100～250px"))
        arr.add(Domain("正面","fefefef"))
        return arr
    }

    /**
     * As an inner class, each Domain is created through a Spec instance and keeps a reference to
     * it.
     */
    inner class Domain{
        var name : String
        var value: String
        constructor(name: String, value: String) {
            this.name = name
            this.value = value
        }
    }
}
