package app.session.model

import com.google.gson.annotations.SerializedName

/**
 * Serialized as "setupId" although the property is named kycId.
 */
internal class KycSetupRequest(
    @SerializedName("setupId") private val kycId: String,
    @SerializedName("identityVerificationId") private val identityVerificationId: String,
)
