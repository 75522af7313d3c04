/*
 * Response body carrying a KYC identification id, which may be null.
 */
package app.session.model

import com.google.gson.annotations.SerializedName

internal data class KycIdentificationResponse(
    @SerializedName("id") var id: String? = null,
)
