/*
 * Submits registration requests for the current identity verification on a background dispatcher.
 */
package registration2

import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.api.registration.RegistrationRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegistrationUseCase(
    private val registrationApi: RegistrationApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Suspends until submitRegistration returns and rethrows its failure. The verification id is
     * read from the global config on every call, so it always reflects the current value.
     */
    suspend fun sendRegistration(requests : List<RegistrationRequest>) {
        withContext<Unit>(dispatcher) {
            val identityVerificationId = Teldabex.config.identityVerificationId
            registrationApi.submitRegistration(identityVerificationId, requests)
        }
    }
}
