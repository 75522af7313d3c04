/*
 * Starts a verification session. start() clears SessionState, records the language, fetches
 * tokens, and reads the KYC setup to derive the consent and registration flags.
 * startIdentification then reinitializes the SDK from the server config. The order matters because
 * startIdentification reads session.skipConsent, which must already be set. Any failing call
 * propagates out of start() and leaves SessionState partly filled.
 */
package app.sdk.session

import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.enums.LivenessCheck
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType
import com.teldabex.sdk.usecase.session.configuration.Steps
import app.session.model.ConfigurationApiService
import device.SendDeviceInfoUseCase

internal class StartSessionUseCase(
    private val session: SessionState,
    private val getV2TokenUseCase: GetV2TokenUseCase,
    private val sendDeviceInfoUseCase: SendDeviceInfoUseCase,
    private val configurationApiService: ConfigurationApiService,
) {
    suspend fun start(config: TeldabexConfig) {
        session.reset()
        session.language = config.language

        val id = config.identityVerificationId
        setToken(id)
        getKycIdentificationSetup(id)
    }

    private suspend fun getKycIdentificationSetup(id: String) {
        val kycSetup = configurationApiService.getKycIdentificationSetup(id)
        // Only presence matters here. If there is no Consent step, the value is -1, so skipConsent
        // becomes true.
        val consentStepIndex = kycSetup.steps.firstOrNull { it.type == Steps.StepType.Consent }?.order ?: -1
        val consentIncluded = consentStepIndex != -1
        val registrationStepIndex = kycSetup.steps.firstOrNull { it.type == Steps.StepType.Registration }?.order ?: -1
        val registrationIncluded = registrationStepIndex != -1
        session.skipConsent = !consentIncluded
        session.registration = registrationIncluded
        startIdentification(id)
    }

    suspend fun setToken(id: String) {
        session.session = getV2TokenUseCase.tokenApi.getToken(id)
        // getV2Token is assigned last, so the session keeps its result.
        session.session = getV2TokenUseCase.tokenApi.getV2Token(id)
    }

    private suspend fun startIdentification(id: String) {

        val kycSetup = configurationApiService.getKycIdentificationSetup(id)
        // first() throws NoSuchElementException if no KycIdentification step exists, which aborts
        // start().
        val setupId = kycSetup.steps.first { it.type == Steps.StepType.KycIdentification }.setupId

        sendDeviceInfoUseCase(id)
        val kycId = configurationApiService.getKycId(setupId, id)
        val apiConfig = configurationApiService.getConfig(kycId)

        // Copies the current SDK config with these fields overridden. Liveness is Passive unless
        // active liveness is enabled. NFCScan matches the type name against enum names while
        // ignoring case, and falls back to No when NFC is disabled or no name matches.
        Teldabex.init(
            Teldabex.config.copy(
                showTermsScreen = !session.skipConsent,
                showSelfieWithDocumentScreen = apiConfig.additionalDocument.enabled && apiConfig.additionalDocument.types.firstOrNull { it == AdditionalDocument.AdditionalDocumentType.SelfieWithDoc } != null,
                recordProcess = kycSetup.sessionScreenRecording.enabled,
                isDriverLicenseBacksideRequired = apiConfig.documentsInfo.types.firstOrNull { it.type == DocumentType.DriverLicense && it.parts.contains(
                    DocumentPart.Back) } != null,
                livenessCheck = if (apiConfig.face.activeLivenessEnabled) LivenessCheck.Active else LivenessCheck.Passive,
                showWaitingScreen = apiConfig.resultsWaiting.enabled,
                NFCScan = if (apiConfig.nfc.enabled) NFCScan.values().firstOrNull { it.name.equals(apiConfig.nfc.type.name, ignoreCase = true) } ?: NFCScan.No else NFCScan.No
            )
        )

        // Set regardless of the enabled flag, which only the selfie-with-document setting checks.
        session.proofOfAddress = apiConfig.additionalDocument.types.firstOrNull { it == AdditionalDocument.AdditionalDocumentType.ProofOfAddress } != null
        session.documents = apiConfig.documentsInfo.types
        // Stores the KYC id from getKycId, not the verification id passed to start().
        session.identificationId = kycId
    }

}
