/*
 * Two flags, whether omnichannel and the app store are enabled, with a shared default that has
 * both off.
 */
package com.teldabex.sdk.usecase.session.configuration

import androidx.annotation.Keep

@Keep
data class Omnichannel(
    val enabled: Boolean,
    val appStoreEnabled: Boolean
) {
    companion object {
        val EMPTY: Omnichannel = Omnichannel(enabled = false, appStoreEnabled = false)
    }
}
