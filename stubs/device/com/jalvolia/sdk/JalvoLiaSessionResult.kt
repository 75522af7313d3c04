// Stand-in for the JalvoLia face-scan SDK (com.jalvolia.sdk), which can't be had here: one scan's
// outcome as the stand-in session builds it from the stand-in camera's image.
package com.jalvolia.sdk

class JalvoLiaSessionResult(
    val status: JalvoLiaSessionStatus,
    val sessionId: String?,
    val faceScanBase64: String,
    val auditTrailCompressedBase64: Array<String>,
    val lowQualityAuditTrailCompressedBase64: Array<String>,
)
