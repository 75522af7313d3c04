package com.teldabex.sdk.usecase.document

/**
 * The document types the backend offers, with the name it uses for each.
 */
enum class DocumentType(val type: String) {
    Passport("Passport"),
    IdCard("IdCard"),
    DriverLicense("DriverLicense"),
    Unknown("Unknown");

    companion object {
        /**
         * Matches exactly and case-sensitively; any other text, "passport" included, gives
         * Unknown.
         */
        fun fromType(type: String): DocumentType = values().firstOrNull { it.type == type } ?: Unknown
    }
}
