/*
 * Holds a name and a nested list of named parts, each read by Gson through its SerializedName
 * keys.
 */
package app.session.model

import com.google.gson.annotations.SerializedName

internal data class TypesResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("parts") val parts: List<PartResponse> = emptyList()
) {
    data class PartResponse(
        @SerializedName("name") val name: String? = null
    )
}
