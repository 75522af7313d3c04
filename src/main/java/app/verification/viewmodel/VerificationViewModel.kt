package app.verification.viewmodel

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegates
import app.base.LiveDataUtils
import app.base.SingleLiveEvents
import com.teldabex.sdk.usecase.identification.RejectedStatus

class VerificationViewModel : BaseViewModel() {
    val state: LiveData<ViewState> by LiveDataDelegates.create()
    /**
     * A single-event stream, so a Dismissed or Failure is not redelivered to a new observer.
     */
    val event: LiveData<ViewEvent> by SingleLiveEvents.create()

    /**
     * Success carries seconds but only dismisses; a Failure's tryAgain flag is passed straight
     * through so the screen decides whether to offer a retry.
     */
    fun processState(state: ViewState) {
        when (state) {
            is ViewState.Success -> LiveDataUtils.emit(event, ViewEvent.Dismissed)
            is ViewState.Failure -> LiveDataUtils.emit(event, ViewEvent.Failure(state.rejectedStatus.tryAgain))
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

    companion object
}
