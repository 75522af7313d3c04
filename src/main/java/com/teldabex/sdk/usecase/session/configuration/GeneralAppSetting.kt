/*
 * Holds the support email address; @Keep stops the shrinker from removing or renaming it, and
 * EMPTY is a shared default.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class GeneralAppSetting(
    val supportEmail: String
) {
    companion object {
        val EMPTY: GeneralAppSetting = GeneralAppSetting(supportEmail = "")
    }
}
