package app.liveness

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.base.emit
import app.base.set
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.teldabex.sdk.error.BadRequestException
import kotlinx.coroutines.CoroutineScope

/**
 * Analytics and completion fire only if handleSessionResult returns normally; any exception skips
 * both and routes to failed instead.
 */
internal suspend fun JalvoLiaViewModel.uploadLiveness(scope: CoroutineScope, result: JalvoLiaSessionResult) = try {
    jalvoLiaService.handleSessionResult(result)
    Analytics.logEvent(AnalyticsEvent.LivenessUploaded)
    completed.emit()
} catch (e: Exception) {
    Analytics.logError(e, "Liveness upload error @ ${scope::class.simpleName}")
    // BadRequestException maps to its own error kind; every other exception collapses into
    // UnknownError.
    when (e) {
        is BadRequestException -> failed.set(LivenessUploadError.BadRequestError)
        else                   -> failed.set(LivenessUploadError.UnknownError)
    }
}
