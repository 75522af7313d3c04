package app.session.model

import com.google.gson.annotations.SerializedName

/**
 * Asks the backend for a KYC identification of [setupId] for an identity verification.
 */
internal class KycSetupRequest(
    @SerializedName("setupId") private val setupId: String,
    @SerializedName("identityVerificationId") private val identityVerificationId: String,
)
