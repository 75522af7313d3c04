/*
 * Maps deserialized NFC settings to NfcConfig, with an absent flag read as false and an absent
 * type as NfcType.Empty.
 */
package app.session.model

import app.sdk.session.NfcConfig
import app.sdk.session.NfcType
import com.google.gson.annotations.SerializedName

internal data class NfcResponse(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("type") var type: TypeResponse? = null,
) {
    fun toModel(): NfcConfig = NfcConfig(enabled ?: false, type?.toDomain() ?: NfcType.Empty)
}
