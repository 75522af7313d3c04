package app.sdk.session

data class AdditionalDocument(
    val enabled: Boolean,
    val types: List<Type> = emptyList(),
) {

    enum class Type {
        SelfieWithDoc,
        ProofOfAddress,
        Unknown;

        companion object
    }

    companion object {

        /**
         * The default turns additional documents off and lists no types.
         */
        val DEFAULT = AdditionalDocument(
            enabled = false,
            types = ArrayList(),
        )
    }
}
