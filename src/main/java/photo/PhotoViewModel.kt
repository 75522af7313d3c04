/*
 * Drives the photo screen. After the camera fills photoBytes and the screen sets screenData and
 * mode, onContinueClicked uploads the photo through one of two use cases, chosen by the screen
 * type. It then clears the bytes and fires the one-shot completed event. screenData must be set
 * before continuing, and mode must also be set for selfie-with-document and proof-of-address
 * screens.
 */
package photo

import androidx.lifecycle.LiveData
import additionaldocument.SendAdditionalDocumentUseCase
import app.base.BaseViewModel
import app.base.SingleLiveEventDelegate
import app.base.call
import com.teldabex.sdk.error.BadDocumentTypeException
import com.teldabex.sdk.usecase.document.DocumentType
import document.DocumentUseCase
import teldabex.events.TeldabexLogger
import teldabex.events.SdkEvent
import kotlinx.coroutines.withContext
import orientation.DocumentOrientation
import app.sdk.session.SessionState
import app.session.SessionStatus

class PhotoViewModel(
    val session: SessionState,
    private val sendDocumentUseCase: DocumentUseCase,
    private val sendAdditionalDocumentUseCase: SendAdditionalDocumentUseCase,
) : BaseViewModel() {

    /**
     * Must be set before onContinueClicked is called. If it is null, BadDocumentTypeException is
     * thrown inside the launched coroutine.
     */
    var screenData: PhotoScreenData? = null

    /**
     * Read only for selfie-with-document and proof-of-address uploads, where it is passed as the
     * document type. Reading it before it is assigned throws.
     */
    lateinit var mode: SessionStatus

    val completed: LiveData<Unit> by SingleLiveEventDelegate()

    val startCamera: LiveData<PhotoScreenData> by SingleLiveEventDelegate()

    val stopCamera: LiveData<PhotoScreenData> by SingleLiveEventDelegate()

    /**
     * Holds the captured image awaiting upload, and is reset to empty after each send that
     * returns.
     */
    var photoBytes: ByteArray = ByteArray(0)

    /**
     * Sent with every upload alongside photoBytes.
     */
    private var documentOrientation: DocumentOrientation = DocumentOrientation.Default

    fun onContinueClicked() {
        // If a send call throws, the steps after the when are skipped, so photoBytes keeps its
        // bytes and completed does not fire.
        launch {
            // A missing screen state means the document type is unknown
            screenData?.let { data ->
                when (data) {
                    is PhotoScreenData.IdCardData,
                    is PhotoScreenData.IdCardSelfieData -> sendDocumentUseCase.send(
                        documentType = DocumentType.IdCard.type,
                        documentBytes = photoBytes,
                        documentOrientation = documentOrientation
                    )

                    is PhotoScreenData.PassportData -> sendDocumentUseCase.send(
                        documentType = DocumentType.Passport.type,
                        documentBytes = photoBytes,
                        documentOrientation = documentOrientation
                    )

                    is PhotoScreenData.DriverLicenseData,
                    is PhotoScreenData.DriverLicenseSelfieData -> sendDocumentUseCase.send(
                        documentType = DocumentType.DriverLicense.type,
                        documentBytes = photoBytes,
                        documentOrientation = documentOrientation
                    )

                    is PhotoScreenData.SelfieWithDocumentData,
                    is PhotoScreenData.ProofOfAddressData -> withContext(sendAdditionalDocumentUseCase.dispatcher) {
                        // Runs on the use case's own dispatcher. Here mode supplies the document
                        // type instead of a DocumentType constant.
                        sendAdditionalDocumentUseCase.storeAndSend(
                            documentBytes = photoBytes,
                            documentOrientation = documentOrientation,
                            documentType = mode
                        )
                    }
                }

                // Cleared only after the chosen send has returned without throwing.
                photoBytes = byteArrayOf()

                // Compares by equality with SelfieWithDocumentData, which the when above sends as
                // an additional document, so this event is logged only after that upload.
                if (screenData == PhotoScreenData.SelfieWithDocumentData) {
                    TeldabexLogger.log(SdkEvent.SelfieWithDocumentPageAlt)
                }

                // One-shot signal that tells observers the upload has finished.
                completed.call()
            } ?: throw BadDocumentTypeException()
        }
    }
}
