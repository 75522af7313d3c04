/*
 * Stand-in for the MRZ parsing library's record type (see MrzParser in this folder).
 */
package mrz

/**
 * The fields of one machine readable zone, as MrzParser reads them; names have their '<' fillers
 * turned into spaces.
 */
class MrzRecord(
    val format: Format,
    val documentCode: String,
    val code1: Char,
    val code2: Char,
    val issuingCountry: String,
    val documentNumber: String,
    val surname: String,
    val givenNames: String,
    val nationality: String,
    val birthDate: MrzDate?,
    val expiryDate: MrzDate?,
    val sex: Char,
    val validComposite: Boolean,
    private val lines: List<String>,
) {

    /**
     * The MRZ text the record was read from, one row per line.
     */
    fun mrz(): String = lines.joinToString("\n")

    enum class Format { TD1, TD2, TD3 }

    /**
     * A date as the MRZ gives it: two-digit year, month and day; shown as {dd/MM/yy}.
     */
    class MrzDate(val year: Int, val month: Int, val day: Int) {

        override fun toString(): String = "{%02d/%02d/%02d}".format(day, month, year)

        companion object {
            /**
             * Null when the six characters are not all digits, as in a partly unknown date.
             */
            fun of(yymmdd: String): MrzDate? {
                if (yymmdd.length != 6 || !yymmdd.all { it.isDigit() }) return null
                return MrzDate(yymmdd.substring(0, 2).toInt(), yymmdd.substring(2, 4).toInt(), yymmdd.substring(4, 6).toInt())
            }
        }
    }
}
