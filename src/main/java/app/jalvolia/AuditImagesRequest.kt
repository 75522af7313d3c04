package app.jalvolia

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the audit images for upload in a body of their own.
 */
class AuditImagesRequest(
    @c_2("auditImagesBase64") val auditImagesBase64: List<String>,
)
