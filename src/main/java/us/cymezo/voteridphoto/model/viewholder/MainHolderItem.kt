/*
 * Immutable Serializable data class of string fields plus a SpecColor list; its generated equals
 * and hashCode compare all nine properties.
 */
package us.cymezo.voteridphoto.model.viewholder

import java.io.Serializable

data class MainHolderItem(
    val id: String,
    val img: String,
    val inch: String,
    val passport: String,
    val visa: String,
    val country: String,
    val format: String,
    val dimension: String,
    val specColors: List<SpecColor>
) : Serializable
