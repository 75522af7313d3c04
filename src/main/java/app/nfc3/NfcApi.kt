package app.nfc3

import app.nfc.model.NfcResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Uploads the data read from a document's chip for an identification.
 */
internal interface NfcApi {

    /**
     * The identification id goes into the path; the body is the serialised NfcResponse.
     */
    @POST("api/v1/kyc-identifications/{id}/nfc")
    suspend fun upload(@Path("id") identificationId: String, @Body body: NfcResponse)
}
