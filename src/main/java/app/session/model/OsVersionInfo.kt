package app.session.model

import com.google.gson.annotations.SerializedName

/**
 * The OS version sent with the device information: its API level.
 */
internal class OsVersionInfo(
    @SerializedName("sdkVersion") private val sdkVersion: String,
)
