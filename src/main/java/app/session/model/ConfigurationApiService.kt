/*
 * Adapts SessionApi to the session configuration service by wrapping arguments into request bodies
 * and mapping each response to a domain value.
 */
package app.session.model

import app.sdk.session.ApiConfig
import com.teldabex.sdk.usecase.session.configuration.SessionSetup
import com.teldabex.sdk.api.session.SessionSetupBody
import di.SessionApi
import sessionconfiguration.SessionConfigurationService

internal class ConfigurationApiService(private val api: SessionApi) : SessionConfigurationService {
    /**
     * Sends setupId and identityVerificationId as a KycSetupRequest and returns the created id, or
     * an empty string when the response has none.
     */
    override suspend fun getKycId(
        setupId: String,
        identityVerificationId: String,
    ): String =
        api
            .createKycSetup(
                KycSetupRequest(
                    setupId = setupId,
                    identityVerificationId = identityVerificationId,
                ),
            ).id
            .orEmpty()

    override suspend fun getConfig(kycId: String): ApiConfig = api.getConfig(kycId).toModel()

    override suspend fun getKycIdentificationSetup(identityVerificationId: String): SessionSetup = api.getKycIdentificationSetup(SessionSetupBody(identityVerificationId)).toSessionSetup()
}
