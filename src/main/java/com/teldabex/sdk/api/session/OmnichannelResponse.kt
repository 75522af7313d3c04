/*
 * Gson model of the omnichannel flags, converted by toOmnichannel into the non-null domain type.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.session.configuration.Omnichannel

@Keep
internal data class OmnichannelResponse(

    @SerializedName("enabled")
    var enabled: Boolean? = null,

    @SerializedName("appStoreEnabled")
    var appStoreEnabled: Boolean? = null,
) {

    /**
     * A missing flag counts as false, so each feature stays off unless the JSON sets it to true.
     */
    internal fun toOmnichannel(): Omnichannel = Omnichannel(
        enabled = enabled ?: false,
        appStoreEnabled = appStoreEnabled ?: false,
    )
}
