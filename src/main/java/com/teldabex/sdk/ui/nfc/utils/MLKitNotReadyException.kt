package com.teldabex.sdk.ui.nfc.utils

/**
 * Google Play services, which text recognition runs on, are not available on the device.
 */
class MLKitNotReadyException : Exception("Google Play services are not available")
