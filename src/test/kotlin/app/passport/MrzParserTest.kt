package app.passport

import mrz.MrzRecord.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class MrzParserTest {
    private val td1 = "I<UTOD231458907<<<<<<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<"
    private val td2 = "I<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<\nD231458907UTO7408122F1204159<<<<<<<6"
    private val td3 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<\nL898902C36UTO7408122F1204159ZE184226B<<<<<10"

    /** [mrz] with the character at [index] of the whole text replaced. */
    private fun changed(mrz: String, index: Int, c: Char) = mrz.replaceRange(index, index + 1, c.toString())

    @Test
    fun readsTheThreeLayouts() {
        val records = listOf(td1, td2, td3).map(MrzParser::parse)
        assertEquals(listOf(Format.TD1, Format.TD2, Format.TD3), records.map { it.format })
        assertEquals(listOf("D23145890", "D23145890", "L898902C3"), records.map { it.documentNumber })
        assertEquals(List(3) { "ERIKSSON" }, records.map { it.surname })
        assertEquals(List(3) { "{12/08/74}" }, records.map { it.birthDate.toString() })
        assertEquals(List(3) { true }, records.map { it.validComposite })
    }

    @Test
    fun aWrongFieldCheckDigitIsRefused() {
        // document number, birth and expiry of TD1; document number and personal number of TD3
        val wrong = listOf(changed(td1, 14, '8'), changed(td1, 37, '3'), changed(td1, 45, '0'), changed(td3, 54, '7'), changed(td3, 87, '2'))
        for (mrz in wrong) assertThrows(IllegalArgumentException::class.java) { MrzParser.parse(mrz) }
    }

    @Test
    fun aWrongCompositeOnlyClearsValidComposite() {
        assertFalse(MrzParser.parse(changed(td1, 60, '5')).validComposite)
    }

    @Test
    fun aLongTd1DocumentNumberGoesOnInTheOptionalData() {
        val long = "I<UTOD23145890<AB125<<<<<<<<<<\n7408122F1204159UTO<<<<<<<<<<<6\nERIKSSON<<ANNA<MARIA<<<<<<<<<<"
        assertEquals("D23145890AB12", MrzParser.parse(long).documentNumber)
        assertThrows(IllegalArgumentException::class.java) { MrzParser.parse(changed(long, 19, '4')) }
    }

    @Test
    fun textThatIsNoMrzIsRefused() {
        for (text in listOf(td1.lines().take(2).joinToString("\n"), td1.lowercase(), td3.replace('<', ' '))) {
            assertThrows(IllegalArgumentException::class.java) { MrzParser.parse(text) }
        }
    }

    @Test
    fun recognisedLinesAreReadiedForTheParser() {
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
