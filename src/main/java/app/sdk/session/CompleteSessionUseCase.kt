package app.sdk.session

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds the APIs used by the completion jobs; the dispatcher defaults to IO.
 */
internal class CompleteSessionUseCase(
    val session: SessionState,
    val api: SessionApi,
    val verificationApi: VerificationApi,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)
