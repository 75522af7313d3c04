/*
 * Connects JalvoLia session results and backend calls: handleSessionResult packs a result into a
 * LivenessRecordRequest for the liveness use case, while the token and license methods fetch from
 * SessionApi.
 */
package app.jalvolia

import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.teldabex.sdk.usecase.liveness.LivenessLicenseInfo
import di.SessionApi

internal class JalvoLiaApiService(
    private val backendApi: SessionApi,
    private val activeLivenessCheckUseCase: ActiveLivenessCheckUseCase,
) : JalvoLiaService {

    suspend fun handleSessionResult(result: JalvoLiaSessionResult) {
        // A null session id becomes an empty string in both the record and the user agent.
        activeLivenessCheckUseCase.createNewSession(
            LivenessRecordRequest(
                sessionId = result.sessionId ?: "",
                faceScanBase64 = result.faceScanBase64,
                sessionUserAgent = JalvoLiaSDK.createJalvoLiaAPIUserAgentString(result.sessionId ?: ""),
                auditImagesBase64 = result.auditTrailCompressedBase64.toList(),
                lowQualityAuditImagesBase64 = result.lowQualityAuditTrailCompressedBase64.toList()
            )
        )
    }

    override suspend fun getSessionToken(): String {
        // A null token is returned as an empty string.
        return backendApi.getSessionToken().sessionToken ?: ""

    }

    override suspend fun getLicenseInfo(): LivenessLicenseInfo {
        return backendApi.getLicenseInfo().toConfig()
    }

}
