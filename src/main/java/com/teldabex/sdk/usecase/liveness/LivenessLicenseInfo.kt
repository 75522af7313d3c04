package com.teldabex.sdk.usecase.liveness

/**
 * What the JalvoLia face-scan SDK is initialised with: the production key text, the key pair it
 * encrypts face scans for, and the session token a scan session starts with.
 */
data class LivenessLicenseInfo(
    val productionKey: String,
    val sessionToken: String,
    val deviceKeyIdentifier: String,
    val faceScanEncryptionKey: String,
)
