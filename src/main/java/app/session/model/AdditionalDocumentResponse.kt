/*
 * Converts the deserialized additional-document settings into the SDK model, with an absent
 * enabled flag read as false.
 */
package app.session.model

import app.sdk.session.AdditionalDocument
import app.sdk.session.AdditionalDocument.AdditionalDocumentType
import com.google.gson.annotations.SerializedName

internal data class AdditionalDocumentResponse(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("types")
    var types: ArrayList<TypesResponse> = arrayListOf(),
) {
    fun toModel(): AdditionalDocument =
        AdditionalDocument(
            enabled = enabled ?: false,
            types =
                types.map {
                    // Matches enum constant names exactly and case-sensitively; a null or
                    // unmatched name becomes Unknown, so there is one entry for each received
                    // type.
                    AdditionalDocumentType.entries
                        .find { type -> type.name == (it.name.orEmpty()) }
                        ?: AdditionalDocumentType.Unknown
                },
        )
}
