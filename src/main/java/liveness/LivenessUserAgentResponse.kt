package liveness

import g9.c_2

/**
 * The field is nullable with a default, so the response can be built without arguments.
 */
data class LivenessUserAgentResponse(
    @c_2("sessionToken") val sessionToken: String? = null
)
