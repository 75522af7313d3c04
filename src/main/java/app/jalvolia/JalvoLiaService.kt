/*
 * Fetches a liveness session token and license info; TokenUseCase merges them.
 */
package app.jalvolia

import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo

internal interface JalvoLiaService {

    suspend fun getSessionToken(): String

    suspend fun getLicenseInfo(): LivenessLicenseInfo
}
