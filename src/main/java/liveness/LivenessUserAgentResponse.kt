package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * The field is nullable with a default, so the response can be built without arguments.
 */
data class LivenessUserAgentResponse(
    @c_2("sessionToken") val sessionToken: String? = null
)
