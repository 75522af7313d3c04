/*
 * Request body that serialises to JSON with the single identityVerificationId key.
 */
package com.teldabex.sdk.api.session

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal class SessionSetupBody(
    @SerializedName("identityVerificationId")
    val identityVerificationId: String,
)
