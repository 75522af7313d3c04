/*
 * Performs the compare work in one coroutine and publishes the result as one-shot events: success
 * once every step has returned, or failed when the record upload throws. The steps run in order,
 * so an exception stops every step after it.
 */
package app.compare

import teldabex.events.TeldabexLogger
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.call
import app.base.setData
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.usecase.upload.RecordUploadException
import app.liveness2.LiveCheckState
import record.RecordUploadUseCase
import app.sdk.session.CompleteSessionUseCase

internal class CompareViewModel(
    private val recordUploadUseCase: RecordUploadUseCase,
    private val completeSessionUseCase: CompleteSessionUseCase,
) : BaseViewModel() {

    val success: LiveData<Unit> by SingleLiveEventDelegate()
    val failed: LiveData<LiveCheckState> by SingleLiveEventDelegate()

    /**
     * This is called again on retry, which repeats the whole sequence, including the upload when
     * recordProcess is set.
     */
    fun init(config: TeldabexConfig) {
        launch {
            if (config.recordProcess) {
                recordUploadUseCase()
            }
            completeSessionUseCase.invokeCompleteKycStep()
            TeldabexLogger.logMessage("KYC step completed")
            // The session is completed here only when no waiting page follows.
            if (!config.showIdentificationWaitingPage) {
                completeSessionUseCase.invokeCompleteSession()
            }
            success.call()
        }
    }

    /**
     * Only RecordUploadException becomes a failed event; every other error goes to the base
     * handling.
     */
    override fun handleError(error: Throwable) {
        when (error) {
            is RecordUploadException -> failed.setData(LiveCheckState.RecordUploadFailure(error))
            else -> super.handleError(error)
        }
    }
}
