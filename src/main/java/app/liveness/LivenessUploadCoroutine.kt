package app.liveness

import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import app.base.call
import app.base.setData
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.teldabex.sdk.error.BadRequestException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Analytics and completion fire only if handleSessionResult returns normally; any exception skips
 * both and routes to failed instead.
 */
internal suspend fun LivenessViewModel.uploadLiveness(scope: CoroutineScope, result: JalvoLiaSessionResult) = try {
    jalvoLiaService.handleSessionResult(result)
    TeldabexLogger.log(SdkEvent.FaceFound)
    completed.call()
} catch (e: Exception) {
    // Cancellation of the scope is not a failed upload and goes on.
    if (e is CancellationException) throw e
    TeldabexLogger.logError(e, "Liveness upload error @ ${scope::class.simpleName}")
    // BadRequestException maps to its own error kind; every other exception collapses into
    // UnknownError.
    when (e) {
        is BadRequestException -> failed.setData(LivenessUploadError.BadRequestError)
        else                   -> failed.setData(LivenessUploadError.UnknownError)
    }
}

/**
 * The upload run by the view model's launch; the scope it runs in is passed on for the error log.
 */
internal class LivenessUploadCoroutine(
    private val viewModel: LivenessViewModel,
    private val result: JalvoLiaSessionResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uploadLiveness(scope, result)
    }
}
