package app.sdk.session

import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Ends the steps of a session on the backend: the KYC identification, then the identity
 * verification.
 */
internal interface SessionApi {

    /**
     * Neither call returns a body; a non-2xx response makes the suspend call throw.
     */
    @POST("api/v1/kyc-identifications/{id}/complete")
    suspend fun completeKyc(@Path("id") identificationId: String)

    /**
     * Takes the identity verification id, not the KYC identification id.
     */
    @POST("api/v1/identity-verifications/{id}/complete")
    suspend fun complete(@Path("id") identityVerificationId: String)
}
