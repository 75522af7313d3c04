/*
 * Completes the session with the configured verification id and marks SessionState completed only
 * if that call returns.
 */
package app.sdk.session

import com.teldabex.sdk.Teldabex

internal class CompleteSessionJob(private val useCase: CompleteSessionUseCase) {

    suspend fun run() {
        val id = Teldabex.config.identityVerificationId
        useCase.api.complete(id)
        SessionState.completed = true
    }
}
