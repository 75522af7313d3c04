package app.compare

import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import base.fail
import base.liveEvent
import base.success
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.usecase.upload.RecordUploadException
import app.liveness2.LiveCheckState
import record.RecordUploadUseCase
import app.sdk.session.SessionUseCase

internal class CompareViewModel(
    private val recordUploadUseCase: RecordUploadUseCase,
    private val completeSessionUseCase: SessionUseCase,
) : BaseViewModel() {

    val success: LiveData<Unit> by liveEvent()
    val failed: LiveData<LiveCheckState> by liveEvent()

    fun init(config: TeldabexConfig) {
        // Steps run in order; an exception from any of them skips the rest and goes to
        // handleError.
        launch {
            if (config.recordProcess) {
                // Recording upload happens before the step is completed, so an upload failure
                // leaves the step incomplete.
                recordUploadUseCase()
            }
            completeSessionUseCase.invokeCompleteKycStep()
            Analytics.track(AnalyticsEvent.KycStepCompleted)
            // The session is completed here only when no waiting page follows.
            if (!config.showIdentificationWaitingPage) {
                completeSessionUseCase.invokeCompleteSession()
            }
            success.success()
        }
    }

    /**
     * Only upload failures go to the failed event; other errors keep the base handling.
     */
    override fun handleError(error: Throwable) {
        when (error) {
            is RecordUploadException -> failed.fail(LiveCheckState.RecordUploadFailure(error))
            else -> super.handleError(error)
        }
    }
}
