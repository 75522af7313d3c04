package app.document

import app.session.SessionStatus
import com.teldabex.sdk.api.additionaldocument.AdditionalDocumentType
import additionaldocument.AdditionalDocumentApi
import di.SessionApi

internal class DocumentUploader(private val api: SessionApi) : AdditionalDocumentApi {

    override suspend fun submitDocument(sessionId: String, imageBase64: String, imageFileType: String, mode: SessionStatus) {
        // Closed sends a selfie with the document and Expired a proof of address; any other state
        // sends an empty type string.
        val documentType = when (mode) {
            SessionStatus.Closed -> AdditionalDocumentType.SelfieWithDoc.type
            SessionStatus.Expired -> AdditionalDocumentType.ProofOfAddress.type
            else -> ""
        }
        val request = AdditionalDocumentRequest(imageBase64, imageFileType, documentType)
        api.uploadDocument(sessionId, request)
    }
}
