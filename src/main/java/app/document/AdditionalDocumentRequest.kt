/*
 * Holds one additional document image with its file type and document type, serialized by Gson.
 */
package app.document

import com.google.gson.annotations.SerializedName

class AdditionalDocumentRequest(
    @SerializedName("imageBase64")
    private val imageBase64: String,
    @SerializedName("imageFileType")
    private val imageFileType: String,
    @SerializedName("type")
    private val type: String,
)
