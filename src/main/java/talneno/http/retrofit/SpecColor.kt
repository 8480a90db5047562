/*
 * Pairs a color name with start_color and enc_color strings; all three fields are read-only.
 */
package talneno.http.retrofit

import java.io.Serializable

data class SpecColor(
        val color_name: String,
        val start_color: String,
        val enc_color: String

): Serializable
