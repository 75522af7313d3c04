package app.instructions

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.SingleLiveEventDelegate
import app.sdk.session.Session
import app.session.SessionState
import com.teldabex.sdk.ui.main.Step

/**
 * Holds the instructions screen data and a one-shot next-step event for the session.
 */
internal class InstructionsViewModel(private val session: Session) : BaseViewModel() {

    private val dataStore = LiveDataDelegate<InstructionsViewData>()
    val data: LiveData<InstructionsViewData> by dataStore

    /**
     * Must be assigned before it is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentState: SessionState

    private val nextStore = SingleLiveEventDelegate<Step>()
    val next: LiveData<Step> by nextStore

}
