package media

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Uploads the passive liveness selfie of an identification.
 */
interface MediaApi {

    /**
     * The image goes as base64 inside a JSON body, not as multipart.
     */
    @POST("api/v1/kyc-identifications/{id}/media")
    suspend fun uploadMedia(@Path("id") identificationId: String, @Body request: MediaRequest)
}
