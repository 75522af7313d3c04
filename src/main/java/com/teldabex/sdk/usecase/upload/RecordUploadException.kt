package com.teldabex.sdk.usecase.upload

/**
 * The screen recording could not be uploaded; [cause] is the failure of the upload call.
 */
class RecordUploadException(cause: Throwable) : Exception("Record upload failed", cause)
