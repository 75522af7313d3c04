/*
 * Reformats a yyMMdd date as yyyy.MM.dd, turning six digits into a four-digit year, month and day
 * separated by dots.
 */
package app.passport

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object MRZDateFormatter {

    fun formatMrzDate(inputDateStr: String): String {
        // Two-digit years resolve to within 80 years before and 20 after this formatter's
        // creation; parse failures are printed and fall through.
        val inputFormat: DateFormat = SimpleDateFormat("yyMMdd")
        var parsedDate: Date? = null

        try {
            parsedDate = inputFormat.parse(inputDateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val outputFormat: DateFormat = SimpleDateFormat("yyyy.MM.dd")
        // Unparsable input is returned as it was given.
        return parsedDate?.let { outputFormat.format(it) } ?: inputDateStr
    }

}
