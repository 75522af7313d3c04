/*
 * Uploads extra session documents through AdditionalDocumentApi, tagging each upload with the
 * session's identification id, a file type label and the document type. Every method first
 * switches to the injected dispatcher, which is IO by default. The send methods Base64-encode the
 * given bytes directly. storeAndSend first saves the bytes through SessionStorage, then uploads
 * the stored file after PassportImageEncoder re-encodes it.
 */
package additionaldocument

import android.graphics.Bitmap
import android.util.Base64
import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.ImageFileType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import orientation.DocumentOrientation
import app.session.SessionStatus
import app.session.SessionStorage
import util.PassportImageEncoder

class SendAdditionalDocumentUseCase(
    private val session: SessionState,
    private val storage: SessionStorage,
    private val additionalDocumentApi: AdditionalDocumentApi,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Encodes the bytes unchanged as single-line Base64, since NO_WRAP omits line breaks, and
     * labels them "Pdf"; the content itself is not checked.
     */
    suspend fun sendPdfDocument(pdf: ByteArray, documentType: SessionStatus) {
        withContext(dispatcher) {
            additionalDocumentApi.submitDocument(
                identificationId = session.identificationId,
                fileBase64Content = Base64.encodeToString(pdf, Base64.NO_WRAP),
                fileType = "Pdf",
                documentType = documentType
            )
        }
    }

    /**
     * Same path as sendPdfDocument, but labelled with the Jpeg type; the bytes are sent as given,
     * not re-encoded.
     */
    suspend fun sendImageDocument(photo: ByteArray, documentType: SessionStatus) {
        withContext(dispatcher) {
            additionalDocumentApi.submitDocument(
                identificationId = session.identificationId,
                fileBase64Content = Base64.encodeToString(
                    photo,
                    Base64.NO_WRAP
                ),
                fileType = ImageFileType.Jpeg.type,
                documentType = documentType
            )
        }
    }

    suspend fun storeAndSend(documentBytes: ByteArray, documentOrientation: DocumentOrientation, documentType: SessionStatus) {
        withContext(dispatcher) {

            // The upload reads from file.path, so the store must finish first; the stored file is
            // sent, not documentBytes.
            val file = storage.storeImage(documentBytes, documentType)

            // The stored file is re-encoded as JPEG before upload
            additionalDocumentApi.submitDocument(
                identificationId = session.identificationId,
                fileBase64Content = PassportImageEncoder.encode(
                    file.path,
                    Bitmap.CompressFormat.JPEG
                ),
                fileType = ImageFileType.Jpeg.type,
                documentType = documentType
            )
        }
    }
}
