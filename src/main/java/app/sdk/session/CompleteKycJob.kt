package app.sdk.session

import kotlinx.coroutines.delay

internal class CompleteKycJob(val session: CompleteSessionUseCase) {

    suspend fun run() {
        // Waits one second before asking for verification, then completes KYC for the same
        // identification id.
        delay(1000)
        session.verificationApi.requestVerification(SessionState.identificationId)
        session.api.completeKyc(SessionState.identificationId)
    }
}
