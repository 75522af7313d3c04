/*
 * Gson model of language, redirect URL and page title settings. Every field is nullable with a
 * null default, so a key missing from the JSON leaves its field null until toLocalisationSettings
 * maps it to the non-null domain type.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.LocalisationSettings

@Keep
internal data class LocalisationSettingsResponse(

    @SerializedName("language")
    var language: String? = null,

    @SerializedName("successRedirectUrl")
    var successRedirectUrl: String? = null,

    @SerializedName("consentDeclinedRedirectUrl")
    var consentDeclinedRedirectUrl: String? = null,

    @SerializedName("failureRedirectUrl")
    var failureRedirectUrl: String? = null,

    @SerializedName("pageTitle")
    var pageTitle: String? = null
) {

    /**
     * Each null field becomes an empty string, so callers cannot tell an absent value from an
     * empty one.
     */
    internal fun toLocalisationSettings() = LocalisationSettings(
        language = language.orEmpty(),
        successRedirectUrl = successRedirectUrl.orEmpty(),
        consentDeclinedRedirectUrl = consentDeclinedRedirectUrl.orEmpty(),
        failureRedirectUrl = failureRedirectUrl.orEmpty(),
        pageTitle = pageTitle.orEmpty()
    )
}
