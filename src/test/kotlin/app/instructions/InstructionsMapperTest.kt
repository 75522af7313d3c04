/*
 * Checks what InstructionsMapper picks for each capture state and document type: titles,
 * descriptions, images, mistake texts and the four image margins. Each case builds a new mapper
 * from a SessionStatus and a DocumentType and compares the mapped view data, either field by field
 * or as a whole with assertEquals.
 */
package app.instructions

import app.session.SessionStatus
import com.teldabex.sdk.error.BadDocumentTypeException
import com.teldabex.sdk.usecase.document.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructionsMapperTest {
    private fun map(state: SessionStatus, type: DocumentType) = InstructionsMapper(state, type).map()
    /**
     * Margins are listed as top, bottom, left, right, and every margin assertion below uses that
     * order.
     */
    private fun InstructionsViewData.margins() = listOf(imageMarginTop, imageMarginBottom, imageMarginLeft, imageMarginRight)

    @Test
    fun cardFrontBackAndMrzHaveTheirOwnTexts() {
        val front = map(SessionStatus.DocumentFront, DocumentType.IdCard)
        val back = map(SessionStatus.DocumentBack, DocumentType.IdCard)
        val mrz = map(SessionStatus.Mrz, DocumentType.IdCard)
        assertEquals(
            listOf(R.string.instructions_header_title_idcard_old, R.string.instructions_header_title_idcard, R.string.instructions_header_title_error),
            listOf(front, back, mrz).map { it.titleResId },
        )
        assertEquals(R.drawable.ic_instructions_card_mistake_first_old, front.firstMistakeImageResId)
        assertEquals(R.drawable.ic_instructions_card_error, mrz.imageResId)
        // The MRZ screen for an ID card and for a driver licence must map to equal data, so the
        // MRZ texts do not depend on the card type.
        assertEquals(mrz, map(SessionStatus.Mrz, DocumentType.DriverLicense))
        // A card back gets 36 on top and 46 on the other three sides.
        assertEquals(listOf(36.dp, 46.dp, 46.dp, 46.dp), back.margins())
    }

    @Test
    fun aPassportKeepsItsMarginsAndItsDescriptionOnTheMrz() {
        // Front and back of a passport must map to the same data.
        assertEquals(map(SessionStatus.DocumentFront, DocumentType.Passport), map(SessionStatus.DocumentBack, DocumentType.Passport))
        val mrz = map(SessionStatus.Mrz, DocumentType.Passport)
        assertEquals(listOf(R.string.instructions_header_title_error, R.string.instructions_header_description_passport, R.drawable.ic_instructions_passport_error),
            listOf(mrz.titleResId, mrz.descriptionResId, mrz.imageResId))
        // The passport MRZ screen keeps wide side margins: 100 left and right against 46 top and
        // bottom.
        assertEquals(listOf(46.dp, 46.dp, 100.dp, 100.dp), mrz.margins())
    }

    @Test
    fun proofOfAddressAndFaceIgnoreTheDocumentType() {
        // Unknown is passed on purpose, because these two states must not throw, unlike the
        // document captures tested below.
        val address = map(SessionStatus.ProofOfAddress, DocumentType.Unknown)
        val face = map(SessionStatus.Selfie, DocumentType.Unknown)
        assertEquals(listOf(R.string.instructions_header_title_expired, R.string.instructions_header_title), listOf(address, face).map { it.titleResId })
        assertEquals(listOf(36.dp, 46.dp, 86.dp, 86.dp), address.margins())
        assertEquals(R.string.instructions_mistake_description_second, address.secondMistakeDescResId)
        assertEquals(R.string.instructions_mistake_description_pending_third, face.thirdMistakeDescResId)
    }

    @Test
    fun documentCapturesRefuseAnUnknownType() {
        for (state in listOf(SessionStatus.DocumentFront, SessionStatus.DocumentBack, SessionStatus.Mrz)) {
            // Each of the three document capture states must throw rather than fall back to some
            // default layout.
            assertThrows(BadDocumentTypeException::class.java) { map(state, DocumentType.Unknown) }
        }
    }
}
