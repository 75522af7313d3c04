package verification

import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Asks the backend to verify a KYC identification.
 */
interface VerificationApi {

    @POST("api/v1/kyc-identifications/{id}/verification")
    suspend fun requestVerification(@Path("id") identificationId: String)
}
