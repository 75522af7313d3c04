package token

import com.google.gson.annotations.SerializedName

/**
 * An access token and its type, as the token endpoints return them.
 */
data class Session(
    @SerializedName("accessToken") val accessToken: String = "",
    @SerializedName("tokenType") val tokenType: String = "",
) {
    companion object {
        val Empty = Session()
    }
}
