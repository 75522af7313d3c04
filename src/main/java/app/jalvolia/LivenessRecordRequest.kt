package app.jalvolia

import com.google.gson.annotations.SerializedName

/**
 * Carries one JalvoLia session result for upload; each field goes under its annotated key.
 */
class LivenessRecordRequest(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("faceScanBase64") val faceScanBase64: String,
    @SerializedName("sessionUserAgent") val sessionUserAgent: String,
    @SerializedName("auditImagesBase64") val auditImagesBase64: List<String>,
    @SerializedName("lowQualityAuditImagesBase64") val lowQualityAuditImagesBase64: List<String>
)
