/*
 * Maps the session setup JSON, read by Gson through the serialized names, into the use-case
 * SessionSetup model. Each nested response converts itself through its own to... method, and
 * toSessionSetup assembles the results. Missing strings become empty, missing sections become the
 * matching EMPTY constant, and a missing steps list becomes an empty list.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.GeneralAppSetting
import com.teldabex.sdk.usecase.session.configuration.Omnichannel
import com.teldabex.sdk.usecase.session.configuration.SessionScreenRecording
import com.teldabex.sdk.usecase.session.configuration.SessionSetup
import com.teldabex.sdk.usecase.session.configuration.WebAppSetting

@Keep
internal data class SessionSetupResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("applicationId") var applicationId: String? = null,
    @SerializedName("resourceDirectoryName") var resourceDirectoryName: String? = null,
    @SerializedName("generalAppSetting") var generalAppSetting: GeneralAppSettingResponse? = null,
    @SerializedName("webAppSetting") var webAppSetting: WebAppSettingResponse? = null,
    @SerializedName("omnichannel") var omnichannel: OmnichannelResponse? = null,
    @SerializedName("sessionScreenRecording") var sessionScreenRecording: SessionScreenRecordingResponse? = null,
    @SerializedName("steps") var steps: ArrayList<StepsResponse>? = arrayListOf()
) {
    /**
     * Arguments are positional, so their order must follow the SessionSetup constructor. For
     * example, a response with only id set yields an empty applicationId, an empty directory name,
     * every section as EMPTY and no steps.
     */
    fun toSessionSetup() =
        SessionSetup(
            id.orEmpty(),
            applicationId.orEmpty(),
            resourceDirectoryName.orEmpty(),
            generalAppSetting?.toGeneralAppSetting()
                ?: GeneralAppSetting.EMPTY,
            webAppSetting?.toWebAppSetting() ?: WebAppSetting.EMPTY,
            omnichannel?.toOmnichannel() ?: Omnichannel.EMPTY,
            sessionScreenRecording?.toSessionScreenRecording()
                ?: SessionScreenRecording.EMPTY,
            steps.orEmpty().map { it.toSteps() }
        )
}
