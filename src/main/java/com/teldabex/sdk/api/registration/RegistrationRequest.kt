/*
 * Request body holding an op name, a path and a Value payload.
 */
package com.teldabex.sdk.api.registration

import androidx.annotation.Keep

@Keep
internal data class RegistrationRequest(
    val op: String,
    val path: String,
    val value: Value,
)
