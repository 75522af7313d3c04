package sessionconfiguration

import app.sdk.session.ApiConfig
import com.teldabex.sdk.usecase.session.configuration.SessionSetup

/**
 * The backend calls that configure a session: its setup, its KYC identification id and that
 * identification's config.
 */
internal interface SessionConfigurationService {

    suspend fun getKycId(setupId: String, identityVerificationId: String): String

    suspend fun getConfig(kycId: String): ApiConfig

    suspend fun getKycIdentificationSetup(identityVerificationId: String): SessionSetup
}
