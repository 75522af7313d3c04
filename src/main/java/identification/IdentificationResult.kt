package identification

/**
 * One answer of the backend about an identification.
 */
data class IdentificationResult(val status: IdentificationStatus)
