/*
 * Serializable, immutable record of a color name and two color strings, compared by all three.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class SpecColor (
        val color_name: String,
        val start_color: String,
        val enc_color: String
) : Serializable
