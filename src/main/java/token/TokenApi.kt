package token

import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Issues the session's access tokens for an identity verification id (the "base" client, which
 * sends no token).
 */
interface TokenApi {

    @POST("api/v1/identity-verifications/{id}/token")
    suspend fun getToken(@Path("id") identityVerificationId: String): Session

    @POST("api/v2/identity-verifications/{id}/token")
    suspend fun getV2Token(@Path("id") identityVerificationId: String): Session
}
