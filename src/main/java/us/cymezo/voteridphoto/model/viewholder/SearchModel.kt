/*
 * Immutable pair of country and status strings; data-class equality compares both values.
 */
package us.cymezo.voteridphoto.model.viewholder

data class SearchModel (
        val country: String,
        val status: String)
