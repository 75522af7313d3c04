package registration2

import com.teldabex.sdk.api.registration.RegistrationRequest

/**
 * The registration calls RegistrationUseCase makes; RegistrationRepository sends them through the
 * session API.
 */
internal interface RegistrationApi {
    suspend fun submitRegistration(identificationId: String, requests: List<RegistrationRequest>)
}
