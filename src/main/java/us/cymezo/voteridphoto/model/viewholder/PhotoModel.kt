/*
 * Immutable value of three strings, compared by value through generated equals.
 */
package us.cymezo.voteridphoto.model.viewholder

data class PhotoModel(
    val imgUri: String,
    val inch: String,
    val number: String
)
