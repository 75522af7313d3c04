package app.token

import app.jalvolia.JalvoLiaService
import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo

/**
 * Gets the liveness license from the backend and completes it with a new session token.
 */
internal class TokenUseCase(private val jalvoLiaService: JalvoLiaService) {

    /**
     * Two backend calls in order: license info first, then a new session token; if either throws,
     * no license is returned.
     */
    suspend operator fun invoke(): LivenessLicenseInfo =
        jalvoLiaService.getLicenseInfo().copy(sessionToken = jalvoLiaService.getSessionToken())
}
