package app.jalvolia

import g9.c_2

/**
 * Wraps the audit images for upload in a body of their own.
 */
class AuditImagesRequest(
    @c_2("auditImagesBase64") val auditImagesBase64: List<String>,
)
