/*
 * Converts the web app settings JSON into WebAppSetting, replacing null URLs with empty strings.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.WebAppSetting

@Keep
internal data class WebAppSettingResponse(
    @SerializedName("baseUrl") var baseUrl: String? = null,
    @SerializedName("localisationSettings") var localisationSettings: ArrayList<LocalisationSettingsResponse> = arrayListOf(),
    @SerializedName("declinedBrowserPermissionsBaseUrl") var declinedBrowserPermissionsBaseUrl: String? = null
) {
    /**
     * The constructor takes declinedBrowserPermissionsBaseUrl second and the localisation list
     * last, unlike the field order. Each localisation entry converts through its own
     * toLocalisationSettings.
     */
    internal fun toWebAppSetting() =
        WebAppSetting(
            baseUrl.orEmpty(),
            declinedBrowserPermissionsBaseUrl.orEmpty(),
            localisationSettings.map { it.toLocalisationSettings() },
        )
}
