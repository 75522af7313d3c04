/*
 * Immutable session configuration that groups identifiers with general, web-app, omnichannel and
 * screen-recording settings and a list of steps; @Keep stops code shrinking from removing it.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class SessionSetup(
    val id: String,
    val applicationId: String,
    val resourceDirectoryName: String,
    val generalAppSetting: GeneralAppSetting,
    val webAppSetting: WebAppSetting,
    val omnichannel: Omnichannel,
    val sessionScreenRecording: SessionScreenRecording,
    val steps: List<Steps> = emptyList()
) {
    companion object {
        /**
         * Placeholder built from each nested type's own EMPTY instance and no steps, so data-class
         * equality against it works field by field.
         */
        val EMPTY: SessionSetup = SessionSetup(
            id = "",
            applicationId = "",
            resourceDirectoryName = "",
            generalAppSetting = GeneralAppSetting.EMPTY,
            webAppSetting = WebAppSetting.EMPTY,
            omnichannel = Omnichannel.EMPTY,
            sessionScreenRecording = SessionScreenRecording.EMPTY,
            steps = emptyList()
        )
    }
}
