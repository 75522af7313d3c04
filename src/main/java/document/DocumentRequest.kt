package document

import com.google.gson.annotations.SerializedName

/**
 * One photo of a document side, as base64, with the names the backend uses for its type, part
 * and orientation.
 */
class DocumentRequest(
    @SerializedName("imageBase64") val imageBase64: String,
    @SerializedName("imageFileType") val imageFileType: String,
    @SerializedName("type") val type: String,
    @SerializedName("part") val part: String,
    @SerializedName("orientation") val orientation: String,
)
