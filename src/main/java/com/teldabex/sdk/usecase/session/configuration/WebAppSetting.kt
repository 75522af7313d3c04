/*
 * Web-app settings: two base URLs and optional localisation entries that default to an empty list.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class WebAppSetting(
    val baseUrl: String,
    val declinedBrowserPermissionsBaseUrl: String,
    val localisationSettings: List<LocalisationSettings> = emptyList()
) {

    companion object {
        /**
         * Exposes EMPTY to Java as a static field, not a getter.
         */
        @JvmField
        val EMPTY: WebAppSetting = WebAppSetting(baseUrl = "", declinedBrowserPermissionsBaseUrl = "")
    }
}
