/*
 * One flag telling whether screen recording is enabled; the shared default has it off.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class SessionScreenRecording(
    val enabled: Boolean
) {
    companion object {
        val EMPTY: SessionScreenRecording = SessionScreenRecording(enabled = false)
    }
}
