/*
 * Backs an approval screen. state carries a countdown in Success, and event carries one-shot
 * dismissal or failure events. processState maps any Success to Dismissed and a Failure to a
 * Failure event saying whether another attempt is allowed.
 */
package app.verification.viewmodel

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.SingleLiveEventDelegate
import app.base.setData
import com.teldabex.sdk.usecase.identification.RejectedStatus
import kotlinx.coroutines.delay

class VerificationViewModel : BaseViewModel() {
    val state: LiveData<ViewState> by LiveDataDelegate()
    val event: LiveData<ViewEvent> by SingleLiveEventDelegate()

    /**
     * Shows the approval with a countdown of the seconds left, one a second; at zero the screen
     * is dismissed as if its button were pressed.
     */
    fun start() {
        launch(showLoading = false) {
            // Shows 5, 4, 3, 2 and 1 for one second each, so the dismissal fires about five
            // seconds after start; Success(0) is never set as state.
            for (seconds in 5 downTo 1) {
                state.setData(ViewState.Success(seconds))
                delay(1000)
            }
            processState(ViewState.Success(0))
        }
    }

    fun processState(state: ViewState) {
        when (state) {
            is ViewState.Success -> event.setData(ViewEvent.Dismissed)
            is ViewState.Failure -> event.setData(ViewEvent.Failure(state.rejectedStatus.tryAgain))
        }
    }

    sealed class ViewState {
        data class Success(val seconds: Int) : ViewState()
        data class Failure(val rejectedStatus: RejectedStatus) : ViewState()
    }

    sealed class ViewEvent {
        object Dismissed : ViewEvent()
        data class Failure(val tryAgain: Boolean) : ViewEvent()
    }
}
