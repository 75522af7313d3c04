// Stand-in for the JalvoLia face-scan SDK (com.jalvolia.sdk), which can't be had here: how the app
// tells a waiting scan session the outcome of its upload.
package com.jalvolia.sdk

interface JalvoLiaFaceScanResultCallback {
    /** The scan was accepted: the session closes. */
    fun succeed()

    /** The scan was refused: the session scans again. */
    fun retry()
}
