package app.liveness

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.jalvolia.JalvoLiaApiService

internal class LivenessViewModel(
    private val jalvoLiaService: JalvoLiaApiService
) : BaseViewModel() {
    /**
     * Single-event holders, so each completion or failure is delivered once rather than replayed
     * to new observers.
     */
    val completed: LiveData<Unit> by SingleLiveEventDelegate<Unit>()
    val failed: LiveData<LivenessError> by SingleLiveEventDelegate<LivenessError>()
}
