/*
 * Immutable recorder settings: frame rate, bitrate and resolution ratio.
 */
package com.teldabex.sdk

import androidx.annotation.Keep

@Keep
data class RecorderConfig(
    val fps: Int,
    val bitrate: Long,
    val resolutionRatio: Float,
) {
    companion object
}
