package registration2

import com.teldabex.sdk.api.registration.RegistrationRequest

internal interface RegistrationDataSource {
    suspend fun submitRegistration(identificationId: String, requests: List<RegistrationRequest>)
}
