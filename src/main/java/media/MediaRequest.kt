package media

import com.google.gson.annotations.SerializedName

/**
 * One captured image for upload, as base64 in a body of its own.
 */
class MediaRequest(
    @SerializedName("imageBase64") val imageBase64: String,
)
