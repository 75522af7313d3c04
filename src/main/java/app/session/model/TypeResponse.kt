package app.session.model

import app.sdk.session.NfcType
import com.google.gson.annotations.SerializedName

internal data class TypeResponse(
    @SerializedName("name") val name: String? = null
) {
    /**
     * A missing name maps to an empty string, never null.
     */
    fun toDomain(): NfcType =
        NfcType(name = name.orEmpty())
}
