/*
 * Drives the waiting screen: init starts an IdentificationTimer bound to this view model and a
 * coroutine that polls the identification status of the session's identificationId. Pending
 * results keep the loop going. A finished result goes to postStatus, which stores it in the shared
 * result parameters, cancels the timer and emits it on both single-event streams. Request failures
 * are logged and polling continues. The timer is also cancelled when the view model is cleared.
 */
package ui.identification.waiting

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.SingleLiveEventDelegate
import app.base.setData
import com.teldabex.sdk.TeldabexConfig
import identification.IdentificationStatus
import identification.IdentificationUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import app.sdk.session.SessionState
import app.sdk.session.CompleteSessionUseCase
import verification.IdentificationResultParameters

internal class IdentificationWaitingViewModel(
        val session: SessionState,
        private val identificationUseCase: IdentificationUseCase,
        private val identificationResultParameters: IdentificationResultParameters,
        private val completeSessionUseCase: CompleteSessionUseCase
) : BaseViewModel() {
    /**
     * Observed by the fragment for the title text and the index that selects the animation.
     */
    val state: LiveData<WaitingState> by LiveDataDelegate<WaitingState>()

    // Posted once the identification has finished
    val completed: LiveData<IdentificationStatus.Finished> by SingleLiveEventDelegate<IdentificationStatus.Finished>()

    // Carries the finished identification status
    val finishedStatus: LiveData<IdentificationStatus.Finished> by SingleLiveEventDelegate<IdentificationStatus.Finished>()

    /**
     * Stays null until init runs, so both cancel calls tolerate a view model that was never
     * initialised.
     */
    private var timer: CountDownTimer? = null

    override fun onCleared() {
        super.onCleared()
        this.timer?.cancel()
    }

    fun init(config: TeldabexConfig) {
        timer = IdentificationTimer(this).apply {
            start()
        }
        // Poll the identification status until it is finished
        launch {
            // The delay comes first, so the first request goes out three seconds after init. The
            // loop ends when the coroutine is cancelled.
            while (isActive) {
                delay(3000)
                try {
                    val result = identificationUseCase.getStatus(session.identificationId)
                    // Pending continues to the next delay. Finished breaks out, so at most one
                    // finished status is ever posted.
                    when (val status = result.status) {
                        is IdentificationStatus.Pending -> continue
                        is IdentificationStatus.Finished -> {
                            postStatus(status)
                            break
                        }
                    }
                } catch (e: Exception) {
                    // A failed request does not end polling; the next attempt follows after the
                    // usual delay.
                    TeldabexLogger.log(SdkEvent.IdentificationFailed)
                    TeldabexLogger.logMessage("Identification fail: " + e.localizedMessage)
                }
            }
        }
    }

    fun completeSession() {
        launch {
            completeSessionUseCase()
        }
    }

    private fun postStatus(status: IdentificationStatus.Finished) {
        TeldabexLogger.logMessage("Identification status: $status")

        // Holds the parameters object's lock while writing the status.
        synchronized(identificationResultParameters) {
            identificationResultParameters.status = status
        }
        timer?.cancel()

        finishedStatus.setData(status)
        completed.setData(status)
    }
}
