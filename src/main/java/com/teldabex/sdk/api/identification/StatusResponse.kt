package com.teldabex.sdk.api.identification

/**
 * The identification status the backend reports; the names are the JSON values.
 */
internal enum class StatusResponse {
    /**
     * Names are matched exactly; renaming one stops that status from being read.
     */
    PendingIdentification,
    Successful,
    Rejected,
}
