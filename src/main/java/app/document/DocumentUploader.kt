package app.document

import app.session.SessionState
import com.teldabex.sdk.api.additionaldocument.AdditionalDocumentType
import additionaldocument.AdditionalDocumentUploader
import di.SessionApi

class DocumentUploader(private val api: SessionApi) : AdditionalDocumentUploader {

    override suspend fun uploadAdditionalDocument(sessionId: String, imageBase64: String, imageFileType: String, mode: SessionState) {
        // This bare expression has no effect; only the when below chooses the type.
        AdditionalDocumentType.Companion
        // Closed sends a selfie with the document and Expired a proof of address; any other state
        // sends an empty type string.
        val documentType = when (mode) {
            SessionState.Closed -> AdditionalDocumentType.SelfieWithDoc.type
            SessionState.Expired -> AdditionalDocumentType.ProofOfAddress.type
            else -> ""
        }
        val request = AdditionalDocumentRequest(imageBase64, imageFileType, documentType)
        api.uploadDocument(sessionId, request)
    }
}
