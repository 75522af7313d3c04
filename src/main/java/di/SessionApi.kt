/*
 * Retrofit service for the backend's session calls. Each suspend method becomes one HTTP request
 * on the base URL that ApiDefinition sets, and Gson turns the bodies into JSON. The calls cover
 * identity-verifications setup, session and registration; kyc-identifications config, documents,
 * liveness, recording and events; and the liveness license and session token.
 */
package di

import app.document.AdditionalDocumentRequest
import app.jalvolia.AuditImagesRequest
import app.jalvolia.LivenessRecordRequest
import app.session.model.ApiConfigResponse
import app.session.model.KycIdentificationResponse
import app.session.model.KycSetupRequest
import app.session.model.SessionInitRequest
import com.teldabex.sdk.api.identification.IdentificationResponse
import com.teldabex.sdk.api.registration.RegistrationRequest
import com.teldabex.sdk.api.session.SessionSetupBody
import com.teldabex.sdk.api.session.SessionSetupResponse
import document.DocumentRequest
import liveness.LivenessProductionKeyResponse
import liveness.LivenessUserAgentResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's session API, called with the session's access token (the "main" client).
 */
internal interface SessionApi {

    /**
     * Paths have no leading slash, so they resolve under the base URL's path rather than its root.
     */
    @POST("api/v1/identity-verifications/setup")
    suspend fun getKycIdentificationSetup(@Body body: SessionSetupBody): SessionSetupResponse

    /**
     * Methods without a return type complete with Unit, and Retrofit reads no response body for
     * them.
     */
    @POST("api/v1/identity-verifications/{id}/session")
    suspend fun sendDeviceInfo(@Path("id") identityVerificationId: String, @Body request: SessionInitRequest)

    @POST("api/v1/kyc-identifications")
    suspend fun createKycSetup(@Body request: KycSetupRequest): KycIdentificationResponse

    @GET("api/v1/kyc-identifications/{id}/config")
    suspend fun getConfig(@Path("id") kycId: String): ApiConfigResponse

    @GET("api/v1/kyc-identifications/{id}")
    suspend fun getIdentification(@Path("id") identificationId: String): IdentificationResponse

    @PATCH("api/v1/identity-verifications/{id}/registration")
    suspend fun submitRegistration(@Path("id") identificationId: String, @Body requests: List<RegistrationRequest>)

    @POST
    suspend fun submitRegistration(@Url path: String)

    /**
     * The token goes in the query string, not in the body.
     */
    @POST("api/v1/device-token")
    suspend fun submitToken(@Query("token") token: String)

    @POST("api/v1/kyc-identifications/{id}/documents")
    suspend fun uploadDocumentImage(@Path("id") identificationId: String, @Body request: DocumentRequest)

    @POST("api/v1/kyc-identifications/{id}/additional-documents")
    suspend fun uploadDocument(@Path("id") identificationId: String, @Body request: AdditionalDocumentRequest)

    @GET("api/v1/liveness/license")
    suspend fun getLicenseInfo(): LivenessProductionKeyResponse

    @GET("api/v1/liveness/session-token")
    suspend fun getSessionToken(): LivenessUserAgentResponse

    @POST("api/v1/kyc-identifications/{id}/liveness")
    suspend fun uploadRecord(@Path("id") identificationId: String, @Body record: LivenessRecordRequest)

    @POST("api/v1/kyc-identifications/{id}/liveness/audit-images")
    suspend fun uploadAuditImages(@Path("id") identificationId: String, @Body auditImages: AuditImagesRequest)

    /**
     * Sent as multipart with a single part that the caller builds, including its own name and
     * media type.
     */
    @Multipart
    @POST("api/v1/kyc-identifications/{id}/recording")
    suspend fun uploadRecording(@Path("id") identificationId: String, @Part file: MultipartBody.Part)

    /**
     * The list is sent as a JSON array of strings.
     */
    @POST("api/v1/kyc-identifications/{id}/events")
    suspend fun sendEvents(@Path("id") identificationId: String, @Body events: List<String>)
}
