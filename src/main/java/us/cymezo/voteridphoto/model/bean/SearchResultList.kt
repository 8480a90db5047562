/*
 * Immutable record of a spec's id, name, country, background, format, mm and px size strings and
 * colors; declared Serializable.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class SearchResultList(
    val background_color: List<BackgroundColor>,
    val photo_format: String,
    val size_mm: List<String>,
    val size_px: List<String>,
    val spec_bg: String,
    val spec_country: String,
    val spec_id: Int,
    val spec_name: String,
    // 是否为英寸单位
    val is_inch: Boolean
):Serializable{

}
