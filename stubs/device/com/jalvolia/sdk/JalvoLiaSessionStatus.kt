// Stand-in for the JalvoLia face-scan SDK (com.jalvolia.sdk), which can't be had here: the session
// outcomes its callers map. The stand-in session gives SESSION_COMPLETED_SUCCESSFULLY,
// SESSION_UNSUCCESSFUL (no camera image) and USER_CANCELLED (back pressed).
package com.jalvolia.sdk

enum class JalvoLiaSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY,
    SESSION_UNSUCCESSFUL,
    USER_CANCELLED,
    ENCRYPTION_KEY_INVALID,
    UNKNOWN_INTERNAL_ERROR,
    LANDSCAPE_MODE_NOT_ALLOWED,
    REVERSE_PORTRAIT_NOT_ALLOWED,
    LOCKED_OUT,
    MISSING_GUIDANCE_IMAGES,
    NON_PRODUCTION_MODE_KEY_INVALID,
    NON_PRODUCTION_MODE_NETWORK_REQUIRED,
}
