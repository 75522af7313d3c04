/*
 * Waits one second, then requests verification and completes KYC, both for the current
 * SessionState identification id.
 */
package app.sdk.session

import kotlinx.coroutines.delay

internal class CompleteKycJob(val useCase: CompleteSessionUseCase) {

    suspend fun run() {
        delay(1000)
        useCase.verificationApi.requestVerification(SessionState.identificationId)
        useCase.api.completeKyc(SessionState.identificationId)
    }
}
