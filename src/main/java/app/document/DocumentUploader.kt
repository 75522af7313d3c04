package app.document

import app.session.SessionStatus
import com.teldabex.sdk.api.additionaldocument.AdditionalDocumentType
import additionaldocument.AdditionalDocumentApi
import di.SessionApi

internal class DocumentUploader(private val api: SessionApi) : AdditionalDocumentApi {

    override suspend fun submitDocument(sessionId: String, imageBase64: String, imageFileType: String, mode: SessionStatus) {
        // Selfie sends a selfie with the document and ProofOfAddress a proof of address; any other state
        // sends an empty type string.
        val documentType = when (mode) {
            SessionStatus.Selfie -> AdditionalDocumentType.SelfieWithDoc.type
            SessionStatus.ProofOfAddress -> AdditionalDocumentType.ProofOfAddress.type
            else -> ""
        }
        val request = AdditionalDocumentRequest(imageBase64, imageFileType, documentType)
        api.uploadDocument(sessionId, request)
    }
}
