/*
 * Holds the session token parsed by Gson from its JSON field.
 */
package liveness

import com.google.gson.annotations.SerializedName

data class LivenessUserAgentResponse(
    @SerializedName("sessionToken") val sessionToken: String? = null
)
