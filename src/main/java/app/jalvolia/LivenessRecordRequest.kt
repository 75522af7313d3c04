package app.jalvolia

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries one JalvoLia session result for upload; each field goes under its annotated key.
 */
class LivenessRecordRequest(
    @c_2("sessionId") val sessionId: String,
    @c_2("faceScanBase64") val faceScanBase64: String,
    @c_2("sessionUserAgent") val sessionUserAgent: String,
    @c_2("auditImagesBase64") val auditImagesBase64: List<String>,
    @c_2("lowQualityAuditImagesBase64") val lowQualityAuditImagesBase64: List<String>
)
