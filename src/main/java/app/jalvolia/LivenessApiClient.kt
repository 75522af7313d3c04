/*
 * Forwards audit image and liveness record uploads, keyed by identification id, to SessionApi with
 * one call each and no changes.
 */
package app.jalvolia

import di.SessionApi

internal class LivenessApiClient(private val api: SessionApi) : LivenessClient {

    override suspend fun uploadAuditImages(identificationId: String, auditImages: AuditImagesRequest) {
        api.uploadAuditImages(identificationId, auditImages)
    }

    override suspend fun uploadRecord(identificationId: String, record: LivenessRecordRequest) {
        api.uploadRecord(identificationId, record)
    }
}
