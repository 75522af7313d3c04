/*
 * Device details serialized into SessionInitRequest; the fields can stay private because Gson
 * writes them by reflection and needs no getters.
 */
package app.session.model

import com.google.gson.annotations.SerializedName

internal class DeviceInformation(
    @SerializedName("model") private val model: String,
    @SerializedName("osName") private val osName: String,
    @SerializedName("osVersion") private val osVersion: OsVersionInfo,
    @SerializedName("installationId") private val installationID: String,
)
