/*
 * Serializable spec record holding id, name, sizes in millimetres and pixels as strings,
 * background colours, format, countries and integer flags.
 */
package talneno.http.retrofit

import java.io.Serializable

data class Guige(
  var background_color: List<SpecColor>,
  var is_passport: Int,
  var is_special: Int,
  var is_visa: Int,
  var photo_format: String,
  var size_mm: List<String>,
  var size_px: List<String>,
  var spec_bg_android3: String,
  var spec_country: List<String>,
  var spec_id: Int,
  var spec_name: String
) : Serializable
