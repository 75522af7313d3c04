/*
 * Gson model of the screen recording flag, converted into the domain type.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.SessionScreenRecording

@Keep
internal data class SessionScreenRecordingResponse(
    @SerializedName("enabled")
    var enabled: Boolean? = null,
) {
    /**
     * A null or missing enabled value becomes false, so recording stays off by default.
     */
    internal fun toSessionScreenRecording(): SessionScreenRecording = SessionScreenRecording(
        enabled = enabled ?: false,
    )
}
