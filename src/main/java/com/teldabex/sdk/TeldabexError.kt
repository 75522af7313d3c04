/*
 * Lists the SDK's failure kinds, each with a readable message.
 */
package com.teldabex.sdk

import androidx.annotation.Keep

@Keep
enum class TeldabexError(var message: String) {
    CANCELED("canceled by user"),
    BAD_SERVER_RESPONSE("bad response from server"),
    NFC_NOT_SUPPORTED("nfc is not supported in nfc mandatory or optional mode"),
    NO_AVAILABLE_DOCUMENT_TYPES("no available document types");


    /**
     * This prints the name and message, for example CANCELED(message=canceled by user).
     */
    override fun toString(): String {
        return "${name}(message=${message})"
    }
}
