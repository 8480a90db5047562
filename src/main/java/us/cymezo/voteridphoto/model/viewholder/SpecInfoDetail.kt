/*
 * Immutable pair of two strings; instances with identical texts compare equal.
 */
package us.cymezo.voteridphoto.model.viewholder

data class SpecInfoDetail (
        val text1: String,
        val text2: String
)
