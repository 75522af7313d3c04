/*
 * Bundles the language, the page title and the success, consent-declined and failure redirect
 * URLs; @Keep stops the shrinker from renaming its fields.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class LocalisationSettings(
    val language: String,
    val successRedirectUrl: String,
    val consentDeclinedRedirectUrl: String,
    val failureRedirectUrl: String,
    val pageTitle: String
)
