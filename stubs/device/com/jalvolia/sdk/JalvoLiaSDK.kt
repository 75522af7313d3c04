// Stand-in for the JalvoLia face-scan SDK (com.jalvolia.sdk), which can't be had here: a face-scan
// device with its own server. Initialisation checks no license key and always succeeds; the
// customization and the audit-trail limit are kept for the stand-in session screen.
package com.jalvolia.sdk

import android.content.Context
import android.os.Build

enum class JalvoLiaAuditTrailImagesToReturn(val count: Int) {
    UP_TO_SIX(6)
}

object JalvoLiaSDK {

    interface InitializeCallback {
        fun onCompletion(successful: Boolean)
    }

    internal var customization = JalvoLiaCustomization()
    internal var maxAuditTrailImages = JalvoLiaAuditTrailImagesToReturn.UP_TO_SIX
    private var deviceKeyIdentifier = ""

    fun setCustomization(customization: JalvoLiaCustomization) {
        this.customization = customization
    }

    fun setMaxAuditTrailImages(max: JalvoLiaAuditTrailImagesToReturn) {
        maxAuditTrailImages = max
    }

    fun initializeInProductionMode(
        context: Context,
        productionKey: String,
        deviceKeyIdentifier: String,
        faceScanEncryptionKey: String,
        callback: InitializeCallback
    ) {
        this.deviceKeyIdentifier = deviceKeyIdentifier
        callback.onCompletion(true)
    }

    fun createJalvoLiaAPIUserAgentString(sessionId: String): String =
        "JalvoLiaSDK stand-in (Android ${Build.VERSION.SDK_INT}; device key $deviceKeyIdentifier; session $sessionId)"
}
