package ui.poa

import additionaldocument.SendAdditionalDocumentUseCase
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.liveEvent
import app.base.sendEvent
import app.session.SessionState
import teldabex.events.SdkEvent
import sdk.events.SdkLogger

internal class UploadPoaViewModel(
    private val sendAdditionalDocumentUseCase: SendAdditionalDocumentUseCase
) : BaseViewModel() {
    private val completedState = liveEvent()
    val completed: LiveData<Unit> by completedState
    private var documentSource: SessionState.Expired = SessionState.Expired

    fun onContinueClicked(bytes: ByteArray, type: String) = launch {
        // Any type containing "pdf" in any case is sent as a PDF. All others go as images, e.g.
        // "image/png".
        if (type.lowercase().contains("Pdf".lowercase())) {
            sendAdditionalDocumentUseCase.sendPdfDocument(bytes, documentSource)
        } else {
            sendAdditionalDocumentUseCase.sendImageDocument(bytes, documentSource)
        }
        SdkLogger.log(SdkEvent.SelfieWithDocumentPageAlt)
        // Completion is signalled only after the send call returns, and the fragment then moves
        // on.
        sendEvent(completed)
    }
}
