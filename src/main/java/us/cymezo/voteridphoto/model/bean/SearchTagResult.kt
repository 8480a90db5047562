/*
 * Spec entry with size strings, format, country, colors and Int fields per document type; unlike
 * SearchResultList it is not Serializable.
 */
package us.cymezo.voteridphoto.model.bean

data class SearchTagResult(

        val background_color: List<BackgroundColor>,
        val is_ID_card: Int,
        val is_driving_license: Int,
        val is_passport: Int,
        val is_visa: Int,
        val photo_format: String,
        val size_mm: List<String>,
        val size_px: List<String>,
        val spec_country: String,
        val spec_id: Int,
        val spec_name: String,
        // 是否为英寸单位
        val is_inch: Boolean

)
