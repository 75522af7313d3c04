package app.document

import app.session.SessionStatus
import com.teldabex.sdk.api.additionaldocument.AdditionalDocumentType
import additionaldocument.AdditionalDocumentApi as AdditionalDocumentUploader
import di.SessionApi

internal class DocumentUploader(private val api: SessionApi) : AdditionalDocumentUploader {

    override suspend fun submitDocument(sessionId: String, imageBase64: String, imageFileType: String, mode: SessionStatus) {
        // This bare expression has no effect; only the when below chooses the type.
        AdditionalDocumentType.Companion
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
