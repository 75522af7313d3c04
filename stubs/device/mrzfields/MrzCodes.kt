/*
 * Stand-in for the MRZ parsing library's document codes (see app/passport/MrzParser in stubs/device).
 */
package mrzfields

/**
 * Kinds of travel document, told apart by the first letter of the MRZ document code.
 */
enum class MrzCodes(private val letters: String) {
    Passport("P"),
    IdCard("IAC"),
    Visa("V");

    companion object {
        /**
         * The kind a document code such as "P" or "ID" stands for; the code itself when no kind
         * fits.
         */
        fun decode(code: String): String =
            values().firstOrNull { code.isNotEmpty() && code[0] in it.letters }?.name ?: code
    }
}
