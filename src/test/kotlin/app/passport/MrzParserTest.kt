/*
 * Checks that recognised text is readied into the exact td1 string, and that dates parsed from the
 * MRZ come out as day, month and four-digit year.
 */
package app.passport

import org.junit.Assert.assertEquals
import org.junit.Test

class MrzParserTest {
    private val td1 = "I<UTOD231458907<<<<<<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<"

    @Test
    fun recognisedLinesAreReadiedForTheParser() {
        // Between the two calls, the heading line drops out and lower case is raised. The space
        // goes, each « becomes two <, and short lines are padded with < to 30 characters.
        val recognised = "UTOPIA\ni<utod231458907<<<<<<\n7408122F 1204159UTO«<<<<<<<<<6\nERIKSSON«ANNA<MARIA<<"
        assertEquals(td1, MRZUtils.prepareMrz(MRZUtils.extractMrz(recognised)))
    }

    @Test
    fun mrzResultDatesGetFullYears() {
        val result = MrzResult2.parse(MrzParser.parse(td1))
        assertEquals(listOf("12/08/1974", "15/04/2012"), listOf(result.dateOfBirth, result.expirationDate))
        val young = "I<UTOD231458907<<<<<<<<<<<<<<<\n0507129F3001019UTO<<<<<<<<<<<0\nERIKSSON<<ANNA<MARIA<<<<<<<<<<"
        assertEquals(listOf("12/07/2005", "01/01/2030"), MrzResult2.parse(MrzParser.parse(young)).let { listOf(it.dateOfBirth, it.expirationDate) })
    }
}
