package app.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field is sent under the key named in its annotation.
 */
class AdditionalDocumentRequest(
    @c_2("imageBase64")
    private val imageBase64: String,
    @c_2("imageFileType")
    private val imageFileType: String,
    @c_2("type")
    private val type: String,
)
