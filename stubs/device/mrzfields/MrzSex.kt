/*
 * Stand-in for the MRZ parsing library's sex field (see app/passport/MrzParser in stubs/device).
 */
package mrzfields

/**
 * The sex field of an MRZ; '<' (or anything else) means unspecified.
 */
enum class MrzSex(private val mrz: Char) {
    Male('M'),
    Female('F'),
    Unspecified('<');

    companion object {
        fun text(sex: Char): String = (values().firstOrNull { it.mrz == sex } ?: Unspecified).name
    }
}
