/*
 * Enumerates the additional document kinds, each holding a string equal to its constant name.
 */
package com.teldabex.sdk.api.additionaldocument

import androidx.annotation.Keep

@Keep
internal enum class AdditionalDocumentType(val type: String) {
    SelfieWithDoc("SelfieWithDoc"),
    ProofOfAddress("ProofOfAddress");

    companion object
}
