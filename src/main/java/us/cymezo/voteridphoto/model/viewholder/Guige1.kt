/*
 * Holds one specification record as a mutable Serializable data class; Java serialization succeeds
 * only when the list instances and their SpecColor elements are serializable too.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class Guige1(
    var background_color: List<SpecColor>,
    var is_passport: Int,
    var is_special: Int,
    var is_visa: Int,
    var photo_format: String,
    var size_mm: List<String>,
    var size_px: List<String>,
    var spec_bg_android3: String?,
    var spec_country: String,
    var spec_id: Int,
    var spec_name: String,
    var is_ID_card: Int,
    var is_driving_license: Int
) : Serializable
