package document

import android.util.Base64
import app.sdk.session.SessionState
import com.teldabex.sdk.usecase.ImageFileType
import com.teldabex.sdk.usecase.document.DocumentPart
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import orientation.DocumentOrientation

/**
 * Uploads a photo of the selected document under the session's identification; the part sent is
 * the one the flow is at (session.documentIndex).
 */
class DocumentUseCase(
    private val session: SessionState,
    private val repository: DocumentRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * The camera gives JPEG bytes, so they are sent as they are.
     */
    suspend fun send(documentType: String, documentBytes: ByteArray, documentOrientation: DocumentOrientation) {
        // With no document of that type, or a documentIndex past its parts, this sends
        // DocumentPart.Unknown rather than failing. Two parts and index 2 gives Unknown.
        val part = session.documents.firstOrNull { it.type.type == documentType }
            ?.parts?.getOrNull(session.documentIndex) ?: DocumentPart.Unknown
        // Encoding and upload both run on the injected dispatcher.
        withContext(dispatcher) {
            // NO_WRAP keeps the base64 free of line breaks inside the JSON string.
            repository.uploadDocument(
                session.identificationId,
                DocumentRequest(
                    imageBase64 = Base64.encodeToString(documentBytes, Base64.NO_WRAP),
                    imageFileType = ImageFileType.Jpeg.type,
                    type = documentType,
                    part = part.part,
                    orientation = documentOrientation.type,
                )
            )
        }
    }
}
