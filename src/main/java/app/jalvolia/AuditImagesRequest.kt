/*
 * Wraps a list of Base64 audit images for upload under one Gson key.
 */
package app.jalvolia

import com.google.gson.annotations.SerializedName

class AuditImagesRequest(
    @SerializedName("auditImagesBase64") val auditImagesBase64: List<String>,
)
