/*
 * Implements RegistrationApi by forwarding the identification id and requests unchanged to
 * SessionApi, suspending until that call completes; its errors pass straight through.
 */
package registration

import com.teldabex.sdk.api.registration.RegistrationRequest
import di.SessionApi
import registration2.RegistrationApi

internal class RegistrationRepository(private val api: SessionApi) : RegistrationApi {
    override suspend fun submitRegistration(identificationId: String, requests: List<RegistrationRequest>) {
        api.submitRegistration(
            identificationId = identificationId,
            requests = requests
        )
    }
}
