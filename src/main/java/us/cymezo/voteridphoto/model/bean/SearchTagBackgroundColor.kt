/*
 * Serializable value holding a color name and two integer color values.
 */
package us.cymezo.voteridphoto.model.bean

import java.io.Serializable

data class SearchTagBackgroundColor(val color_name: String, val enc_color: Int, val start_color: Int):
    Serializable
