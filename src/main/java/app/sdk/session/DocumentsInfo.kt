/*
 * Whether document capture is enabled and for which types; DEFAULT disables it with no types.
 */
package app.sdk.session

data class DocumentsInfo(
    val enabled: Boolean,
    val types: List<DocumentTypeInfo> = emptyList(),
) {

    companion object {

        val DEFAULT = DocumentsInfo(
            enabled = false,
            types = ArrayList(),
        )
    }
}
