/*
 * Stand-in for the MRZ parsing library the SDK uses (no served package parses MRZ): it reads
 * TD1, TD2 and TD3 zones for real, with their check digits.
 */
package app.passport

import mrz.MrzRecord
import mrz.MrzRecord.Format
import mrz.MrzRecord.MrzDate
import org.jmrtd.lds.icao.MRZInfo

/**
 * Reads the machine readable zone of a TD1 (three rows of 30), TD2 (two rows of 36) or TD3 (two
 * rows of 44) document. JMRTD's MRZInfo splits the fields; the check digits of the document
 * number, birth date, expiry date (and a TD3 personal number) are verified here.
 */
object MrzParser {

    private const val WEIGHTS = "731"

    /**
     * Throws IllegalArgumentException when the text is not one of the three layouts, holds other
     * characters than A-Z, 0-9 and '<', or a field's check digit is wrong. A wrong composite check
     * digit only clears validComposite.
     */
    fun parse(mrz: String): MrzRecord {
        val lines = mrz.trim().lines().map { it.trim() }
        val format = when {
            lines.size == 3 && lines.all { it.length == 30 } -> Format.TD1
            lines.size == 2 && lines.all { it.length == 36 } -> Format.TD2
            lines.size == 2 && lines.all { it.length == 44 } -> Format.TD3
            else -> throw IllegalArgumentException("Not an MRZ layout: ${lines.map { it.length }}")
        }
        require(lines.all { line -> line.all { it in 'A'..'Z' || it in '0'..'9' || it == '<' } }) {
            "Invalid MRZ characters"
        }

        val composite: String
        val sex: Char
        if (format == Format.TD1) {
            val (first, second) = lines
            checkDocumentNumber(first.substring(5, 14), first[14], first.substring(15))
            check("birth date", second.substring(0, 6), second[6])
            check("expiry date", second.substring(8, 14), second[14])
            sex = second[7]
            composite = first.substring(5) + second.substring(0, 7) + second.substring(8, 15) + second.substring(18, 29)
        } else {
            val second = lines[1]
            checkDocumentNumber(second.substring(0, 9), second[9], "")
            check("birth date", second.substring(13, 19), second[19])
            check("expiry date", second.substring(21, 27), second[27])
            sex = second[20]
            composite = if (format == Format.TD3) {
                check("personal number", second.substring(28, 42), second[42])
                second.substring(0, 10) + second.substring(13, 20) + second.substring(21, 43)
            } else {
                second.substring(0, 10) + second.substring(13, 20) + second.substring(21, 35)
            }
        }
        // The composite check digit ends the second row in all three layouts.
        val validComposite = checkDigit(composite) == lines[1].last()

        val info = MRZInfo(lines.joinToString("\n"))
        return MrzRecord(
            format = format,
            documentCode = info.documentCode,
            code1 = lines[0][0],
            code2 = lines[0][1],
            issuingCountry = info.issuingState,
            documentNumber = info.documentNumber,
            surname = info.primaryIdentifier,
            givenNames = info.secondaryIdentifier,
            nationality = info.nationality,
            birthDate = MrzDate.of(info.dateOfBirth),
            expiryDate = MrzDate.of(info.dateOfExpiry),
            sex = sex,
            validComposite = validComposite,
            lines = lines,
        )
    }

    /**
     * ICAO 9303 check digit: digits count as themselves, A-Z as 10-35 and '<' as 0, weighted
     * 7, 3, 1 in turn, summed modulo 10.
     */
    fun checkDigit(value: String): Char {
        var sum = 0
        value.forEachIndexed { index, c ->
            val number = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'Z' -> c - 'A' + 10
                else -> 0
            }
            sum += number * (WEIGHTS[index % 3] - '0')
        }
        return '0' + sum % 10
    }

    private fun check(field: String, value: String, digit: Char) {
        // An empty (all filler) field may carry '<' instead of its check digit.
        val matches = digit == checkDigit(value) || (digit == '<' && value.all { it == '<' })
        require(matches) { "Wrong check digit of the $field" }
    }

    /**
     * A TD1 document number longer than nine characters goes on in the optional data: its check
     * digit is then '<' and the real one ends the continuation.
     */
    private fun checkDocumentNumber(number: String, digit: Char, optional: String) {
        if (digit == '<' && optional.isNotEmpty()) {
            val rest = optional.substringBefore('<')
            require(rest.isNotEmpty()) { "Wrong check digit of the document number" }
            check("document number", number + rest.dropLast(1), rest.last())
        } else {
            check("document number", number, digit)
        }
    }
}
