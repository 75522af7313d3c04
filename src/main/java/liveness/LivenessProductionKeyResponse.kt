/*
 * Turns a licence-key response parsed with Gson into liveness licence info by joining appId,
 * expiryDate and key into one three-line text block.
 */
package liveness

import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo

data class LivenessProductionKeyResponse(
    @SerializedName("key") val key: String? = null,
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("expiryDate") val expiryDate: String? = null,
    @SerializedName("deviceKeyIdentifier") val deviceKeyIdentifier: String? = null,
    @SerializedName("publicFaceScanEncryptionKey") val publicFaceScanEncryptionKey: String? = null
) {
    fun toConfig(): LivenessLicenseInfo {
        return LivenessLicenseInfo(
            buildString {
                append("appId = ")
                // A missing appId becomes "*", while a missing expiryDate or key becomes empty
                // text, so the block always keeps all three lines.
                append(appId ?: "*")
                append("\n")

                append("expiryDate = ")
                append(expiryDate ?: "")
                append("\n")

                append("key = ")
                append(key ?: "")
            },
            "",
            deviceKeyIdentifier ?: "",
            publicFaceScanEncryptionKey ?: ""
        )
    }
}
