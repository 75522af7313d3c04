/*
 * Converts deserialized document settings into DocumentsInfo, with an absent enabled flag read as
 * false and each type turned into a DocumentTypeInfo that holds its type and its list of parts.
 */
package app.session.model

import app.sdk.session.DocumentTypeInfo
import app.sdk.session.DocumentsInfo
import com.google.gson.annotations.SerializedName
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType

internal data class DocumentResponse(
    @SerializedName("enabled") var enabled: Boolean? = null,
    @SerializedName("types")
    var types: ArrayList<TypesResponse> = arrayListOf(),
) {
    fun toModel(): DocumentsInfo =
        DocumentsInfo(
            enabled = enabled ?: false,
            types =
                types.map {
                    DocumentTypeInfo(
                        type = DocumentType.fromType(it.name.orEmpty()),
                        parts =
                            it.parts.map { part ->
                                DocumentPart.entries.find { entry -> entry.part == (part.name.orEmpty()) }
                                    ?: DocumentPart.Unknown // find returns nulled if not found
                            },
                    )
                },
        )
}
