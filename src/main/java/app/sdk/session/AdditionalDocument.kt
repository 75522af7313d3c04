/*
 * Describes whether extra document captures are enabled and of which kinds; DEFAULT turns them off
 * with an empty type list.
 */
package app.sdk.session

data class AdditionalDocument(
    val enabled: Boolean,
    val types: List<AdditionalDocumentType> = emptyList(),
) {

    enum class AdditionalDocumentType {
        SelfieWithDoc,
        ProofOfAddress,
        Unknown;

        companion object
    }

    companion object {

        val DEFAULT = AdditionalDocument(
            enabled = false,
            types = ArrayList(),
        )
    }
}
