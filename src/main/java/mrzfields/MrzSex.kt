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
