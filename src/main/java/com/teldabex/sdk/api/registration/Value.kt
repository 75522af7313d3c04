/*
 * Holds the personal code carried as a RegistrationRequest's value payload.
 */
package com.teldabex.sdk.api.registration

import androidx.annotation.Keep

@Keep
internal data class Value(
    val personalCode: String,
)
