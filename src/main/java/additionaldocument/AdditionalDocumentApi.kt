package additionaldocument

import app.session.SessionStatus

/**
 * Uploads an additional document (a selfie with the document or a proof of address) of an
 * identification; DocumentUploader sends it through the session API.
 */
interface AdditionalDocumentApi {
    /**
     * The file content arrives as Base64; a SessionStatus value tells which document it is.
     */
    suspend fun submitDocument(identificationId: String, fileBase64Content: String, fileType: String, documentType: SessionStatus)
}
