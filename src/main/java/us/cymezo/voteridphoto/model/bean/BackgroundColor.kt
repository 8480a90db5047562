/*
 * Serializable colour entry with a name and two integer colour values.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class BackgroundColor(
        val color_name: String,
        val enc_color: Int,
        val start_color: Int
):Serializable
