/*
 * Describes one spec: background colors, millimetre and pixel sizes, countries, integer is_
 * markers; serializable as one object.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class Guige(
        var background_color: MutableList<SpecColor>,
        var is_passport: Int,
        var is_special: Int,
        var is_visa: Int,
        var photo_format: String,
        var size_mm: List<String>,
        var size_px: List<String>,
        var spec_bg_android3: String?,
        var spec_country: List<String>,
        var spec_id: Int,
        var spec_name: String,
        var is_ID_card: Int,
        var is_driving_license: Int
) : Serializable
