package app.jalvolia

import app.sdk.session.SessionState

/**
 * Sends a completed scan to the backend under the session's identification: the liveness record
 * first, then its audit images in a body of their own.
 */
internal class ActiveLivenessCheckUseCase(
    private val session: SessionState,
    private val livenessClient: LivenessClient,
) {

    /**
     * The audit images are sent only after the record upload returns; if it throws, they are not
     * sent.
     */
    suspend fun createNewSession(record: LivenessRecordRequest) {
        livenessClient.uploadRecord(session.identificationId, record)
        livenessClient.uploadAuditImages(session.identificationId, AuditImagesRequest(record.auditImagesBase64))
    }
}
