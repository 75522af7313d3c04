/*
 * Session initialization request body carrying the SDK version, the session source and nested
 * device details for Gson serialization.
 */
package app.session.model

import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.api.session.SessionSource

internal class SessionInitRequest(
    @SerializedName("sdkVersion") private val sdkVersion: String,
    @SerializedName("source") private val source: SessionSource,
    @SerializedName("deviceInformation") private val deviceInformation: DeviceInformation,
)
