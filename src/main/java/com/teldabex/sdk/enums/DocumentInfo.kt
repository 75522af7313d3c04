/*
 * Holds a document's kind, one of four enum values, together with a mutable list of parts of any
 * type.
 */
package com.teldabex.sdk.enums

import androidx.annotation.Keep

@Keep
data class DocumentInfo(
    val type: DocumentType,
    val parts: MutableList<Any>
) {
    enum class DocumentType {
        Passport,
        IdCard,
        DriverLicense,
        Unknown;

        companion object
    }
}
