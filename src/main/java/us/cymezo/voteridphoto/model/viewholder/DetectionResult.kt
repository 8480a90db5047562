/*
 * Pairs a readable detail message with whether that detection passed.
 */
package us.cymezo.voteridphoto.model.viewholder

data class DetectionResult(val detail: String, val isPassed: Boolean)
