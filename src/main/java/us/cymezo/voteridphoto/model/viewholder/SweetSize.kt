/*
 * Pairs a ratio with a Camera.Size; equality also uses Camera.Size's own equals.
 */
package us.cymezo.voteridphoto.model.viewholder

import android.hardware.Camera

data class SweetSize(val ratio: Double, val size: Camera.Size)
