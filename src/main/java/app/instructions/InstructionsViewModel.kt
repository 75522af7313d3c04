/*
 * Drives one instructions screen. show() stores the status and publishes the mapped view data
 * through data. onContinueClicked() later turns that same stored status into a Step published
 * through next. So show() must run before any continue click.
 */
package app.instructions

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveDataDelegate
import app.base.LiveNonNullDelegate
import app.base.SingleLiveEventDelegate
import app.base.setData
import app.sdk.session.SessionState
import app.session.SessionStatus
import com.teldabex.sdk.usecase.document.DocumentType
import com.teldabex.sdk.ui.base.LiveNonNullData
import com.teldabex.sdk.ui.main.Step

internal class InstructionsViewModel(private val session: SessionState) : BaseViewModel() {

    private val dataStore = LiveDataDelegate<InstructionsViewData>()
    val data: LiveData<InstructionsViewData> by dataStore

    /**
     * Set only by show(); onContinueClicked reads it, so a click before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentState: SessionStatus

    private val nextStore = SingleLiveEventDelegate<Step>()
    val next: LiveData<Step> by nextStore

    /**
     * True hides the screen content; screens start shown.
     */
    val screenHidden: LiveNonNullData<Boolean> by LiveNonNullDelegate(false)

    /**
     * Shows the instructions of [state] for the selected document type.
     */
    fun show(state: SessionStatus) {
        // The status is stored before mapping, so if map() throws, currentState already holds the
        // new status while data keeps its last value.
        currentState = state
        // A null session document type becomes Unknown, which makes the mapper throw
        // BadDocumentTypeException for DocumentBack, DocumentFront and Mrz but not for
        // ProofOfAddress or Selfie.
        data.setData(InstructionsMapper(state, session.documentType ?: DocumentType.Unknown).map())
    }

    /**
     * Continuing leaves the instructions step that the current state stands for.
     */
    fun onContinueClicked() {
        // Each of the five statuses maps to its own Step. This when is an expression with no else,
        // so a status added to SessionStatus needs a branch here before it compiles.
        next.setData(
            when (currentState) {
                SessionStatus.DocumentFront -> Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS
                SessionStatus.DocumentBack -> Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS
                SessionStatus.Mrz -> Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS
                SessionStatus.Selfie -> Step.CAPTURE_FACE_INSTRUCTIONS
                SessionStatus.ProofOfAddress -> Step.CAPTURE_POA_INSTRUCTIONS
            }
        )
    }
}
