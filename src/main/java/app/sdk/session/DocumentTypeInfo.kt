/*
 * Pairs a document type with the parts it consists of.
 */
package app.sdk.session

import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType

data class DocumentTypeInfo(
    val type: DocumentType,
    val parts: List<DocumentPart>,
)
