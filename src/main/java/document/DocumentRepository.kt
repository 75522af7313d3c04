package document

import di.SessionApi

/**
 * Sends document photos to the backend through the session API.
 */
class DocumentRepository internal constructor(private val api: SessionApi) {

    /**
     * Errors from the API call propagate to the caller unchanged.
     */
    suspend fun uploadDocument(identificationId: String, request: DocumentRequest) {
        api.uploadDocumentImage(identificationId, request)
    }
}
