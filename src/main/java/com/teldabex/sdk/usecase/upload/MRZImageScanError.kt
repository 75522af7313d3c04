package com.teldabex.sdk.usecase.upload

/**
 * A camera frame could not be read for its MRZ: no image in the frame, or text recognition failed.
 */
class MRZImageScanError(cause: Throwable? = null) : Exception("MRZ image scan failed", cause)
