/*
 * Runs the KYC-completion and session-completion jobs on the given dispatcher, which is
 * Dispatchers.IO by default. The jobs reach the APIs through this use case's fields.
 */
package app.sdk.session

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import verification.VerificationApi

internal class CompleteSessionUseCase(
    val session: SessionState,
    val api: SessionApi,
    val verificationApi: VerificationApi,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Must be called separately; invoke() below does not include this step.
     */
    suspend fun invokeCompleteKycStep() = withContext(dispatcher) { CompleteKycJob(this@CompleteSessionUseCase).run() }

    suspend fun invokeCompleteSession() = withContext(dispatcher) { CompleteSessionJob(this@CompleteSessionUseCase).run() }

    /**
     * Completes the session; the KYC step was completed before, at COMPARE.
     */
    suspend operator fun invoke() = invokeCompleteSession()
}
