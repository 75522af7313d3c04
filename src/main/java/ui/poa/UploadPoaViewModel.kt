/*
 * Uploads the chosen proof-of-address bytes as either a PDF or an image, based on the MIME type,
 * then logs an SDK event. It then fires the one-shot completed event that the fragment observes to
 * change step.
 */
package ui.poa

import additionaldocument.SendAdditionalDocumentUseCase
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.call
import app.session.SessionStatus
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger

internal class UploadPoaViewModel(
    private val sendAdditionalDocumentUseCase: SendAdditionalDocumentUseCase
) : BaseViewModel() {
    private val completedState = SingleLiveEventDelegate<Unit>()
    val completed: LiveData<Unit> by completedState
    private var documentSource: SessionStatus.ProofOfAddress = SessionStatus.ProofOfAddress

    fun onContinueClicked(bytes: ByteArray, type: String) = launch {
        // The check is a case-insensitive substring match, so "application/pdf" goes to
        // sendPdfDocument, while "image/jpeg" or any other type goes to sendImageDocument.
        if (type.lowercase().contains("Pdf".lowercase())) {
            sendAdditionalDocumentUseCase.sendPdfDocument(bytes, documentSource)
        } else {
            sendAdditionalDocumentUseCase.sendImageDocument(bytes, documentSource)
        }
        TeldabexLogger.log(SdkEvent.SelfieWithDocumentPageAlt)
        // Fires only after the send call returns inside the launched coroutine.
        completed.call()
    }
}
