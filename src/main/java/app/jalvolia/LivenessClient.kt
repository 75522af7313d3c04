/*
 * Uploads a liveness record and its audit images for an identification.
 */
package app.jalvolia

internal interface LivenessClient {

    suspend fun uploadAuditImages(identificationId: String, auditImages: AuditImagesRequest)

    suspend fun uploadRecord(identificationId: String, record: LivenessRecordRequest)
}
