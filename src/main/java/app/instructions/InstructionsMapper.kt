/*
 * Picks the resource ids and image margins for an instructions screen from a session status and a
 * document type. map() walks a chain of statuses and, for the three document statuses, a nested
 * choice by type. Each branch builds one InstructionsViewData and leaves the fields it does not
 * name at their defaults. The view model builds a new mapper on each show() call, passing
 * DocumentType.Unknown when the session has no type. That view model's when over SessionStatus
 * names five statuses and has no else, so Selfie is the status that reaches the final branch here.
 */
package app.instructions

import app.session.SessionStatus
import com.teldabex.sdk.error.BadDocumentTypeException
import com.teldabex.sdk.usecase.document.DocumentType

/**
 * Both inputs are fixed at construction and nothing else is read, so repeated map() calls on one
 * instance give equal data class values; a changed status or type needs a new mapper.
 */
internal class InstructionsMapper(
    private val state: SessionStatus,
    private val documentType: DocumentType
) {
    /**
     * States are checked in order DocumentBack, DocumentFront, Mrz, ProofOfAddress. Any other
     * state falls to the last branch. Only the first three look at documentType and throw
     * BadDocumentTypeException for a type other than IdCard, Passport or DriverLicense.
     * ProofOfAddress and the last branch never throw.
     */
    fun map(): InstructionsViewData {
        // DocumentBack uses the current card assets, the ones without the _old suffix. Cards keep
        // the default margins (top 36, bottom 46, 46 on each side) and all three default mistake
        // descriptions.
        return if (state == SessionStatus.DocumentBack) {
            // Example: DocumentBack with a null session type arrives here as Unknown, matches no
            // branch and throws BadDocumentTypeException out of map(), and so out of the view
            // model's show().
            when (documentType) {
                DocumentType.IdCard -> {
                    // IdCard differs from DriverLicense below only in title, description and main
                    // image; both use the same three card mistake images, so editing those affects
                    // both types.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_idcard,
                        descriptionResId = R.string.instructions_header_description_idcard,
                        imageResId = R.drawable.ic_instructions_idcard,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third
                    )
                }
                // Passport is the only type whose data is the same in DocumentBack and
                // DocumentFront; in Mrz only its title and main image change.
                DocumentType.Passport -> {
                    // Passport sets all four margins: top 46 instead of the default 36, bottom 46
                    // as the default, and 100 on each side instead of 46. It also has its own
                    // three mistake images.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_passport,
                        descriptionResId = R.string.instructions_header_description_passport,
                        imageResId = R.drawable.ic_instructions_passport,
                        imageMarginTop = 46.dp,
                        imageMarginBottom = 46.dp,
                        imageMarginLeft = 100.dp,
                        imageMarginRight = 100.dp,
                        firstMistakeImageResId = R.drawable.ic_instructions_passport_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_passport_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_passport_mistake_third
                    )
                }
                // Example: DocumentBack with DriverLicense gives the driverlicense title,
                // description and image, the card mistake images, and margins 36 top, 46 bottom
                // and 46 on each side.
                DocumentType.DriverLicense -> {
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_driverlicense,
                        descriptionResId = R.string.instructions_header_description_driverlicense,
                        imageResId = R.drawable.ic_instructions_driverlicense,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third
                    )
                }
                else -> throw BadDocumentTypeException()
            }
        } else if (state == SessionStatus.DocumentFront) {
            // DocumentFront uses the _old variants for cards. Passport is identical to the
            // DocumentBack passport data, so a passport change must be made in both branches.
            when (documentType) {
                DocumentType.IdCard -> {
                    // IdCard takes the _old title, description and main image plus the _old card
                    // mistake images, which the DriverLicense branch below also uses.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_idcard_old,
                        descriptionResId = R.string.instructions_header_description_idcard_old,
                        imageResId = R.drawable.ic_instructions_idcard_old,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first_old,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second_old,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third_old
                    )
                }
                DocumentType.Passport -> {
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_passport,
                        descriptionResId = R.string.instructions_header_description_passport,
                        imageResId = R.drawable.ic_instructions_passport,
                        imageMarginTop = 46.dp,
                        imageMarginBottom = 46.dp,
                        imageMarginLeft = 100.dp,
                        imageMarginRight = 100.dp,
                        firstMistakeImageResId = R.drawable.ic_instructions_passport_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_passport_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_passport_mistake_third
                    )
                }
                DocumentType.DriverLicense -> {
                    // DriverLicense uses its own _old title, description and main image and the
                    // same _old card mistake images as IdCard, with default margins and texts.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_driverlicense_old,
                        descriptionResId = R.string.instructions_header_description_driverlicense_old,
                        imageResId = R.drawable.ic_instructions_driverlicense_old,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first_old,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second_old,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third_old
                    )
                }
                else -> throw BadDocumentTypeException()
            }
        } else if (state == SessionStatus.Mrz) {
            // Mrz shows the shared error title for every type. IdCard and DriverLicense build
            // identical data. The passport keeps its own image margins and description with an
            // error image.
            when (documentType) {
                DocumentType.IdCard -> {
                    // The description is the shared error string too, the main image is the card
                    // error image, and the mistake images are the non-_old card set that
                    // DocumentBack uses.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_error,
                        descriptionResId = R.string.instructions_header_description_error,
                        imageResId = R.drawable.ic_instructions_card_error,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third
                    )
                }
                DocumentType.Passport -> {
                    // Example: Mrz with Passport gives the error title, the passport description,
                    // the passport error image, margins 46 top and bottom and 100 on each side,
                    // and the same passport mistake images as the other two statuses.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_error,
                        descriptionResId = R.string.instructions_header_description_passport,
                        imageResId = R.drawable.ic_instructions_passport_error,
                        imageMarginTop = 46.dp,
                        imageMarginBottom = 46.dp,
                        imageMarginLeft = 100.dp,
                        imageMarginRight = 100.dp,
                        firstMistakeImageResId = R.drawable.ic_instructions_passport_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_passport_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_passport_mistake_third
                    )
                }
                DocumentType.DriverLicense -> {
                    // A change meant for both card types on this screen must be made here and in
                    // the IdCard branch.
                    InstructionsViewData(
                        titleResId = R.string.instructions_header_title_error,
                        descriptionResId = R.string.instructions_header_description_error,
                        imageResId = R.drawable.ic_instructions_card_error,
                        firstMistakeImageResId = R.drawable.ic_instructions_card_mistake_first,
                        secondMistakeImageResId = R.drawable.ic_instructions_card_mistake_second,
                        thirdMistakeImageResId = R.drawable.ic_instructions_card_mistake_third
                    )
                }
                else -> throw BadDocumentTypeException()
            }
        } else if (state == SessionStatus.ProofOfAddress) {
            // ProofOfAddress ignores the document type. It overrides only the side margins (86),
            // keeping top 36 and bottom 46, and replaces the second and third mistake texts. Those texts
            // are the same ids as the defaults, so the override changes nothing.
            InstructionsViewData(
                titleResId = R.string.instructions_header_title_expired,
                descriptionResId = R.string.instructions_header_description_expired,
                imageResId = R.drawable.ic_instructions_expired,
                imageMarginLeft = 86.dp,
                imageMarginRight = 86.dp,
                firstMistakeImageResId = R.drawable.ic_instructions_expired_mistake_first,
                secondMistakeImageResId = R.drawable.ic_instructions_expired_mistake_second,
                thirdMistakeImageResId = R.drawable.ic_instructions_expired_mistake_third,
                secondMistakeDescResId = R.string.instructions_mistake_description_second,
                thirdMistakeDescResId = R.string.instructions_mistake_description_third
            )
        } else {
            // Every state not matched above lands here, whatever the document type. It uses the
            // same 86 side margins as ProofOfAddress, but with the pending mistake texts for the
            // second and third items.
            InstructionsViewData(
                titleResId = R.string.instructions_header_title,
                descriptionResId = R.string.instructions_header_description,
                imageResId = R.drawable.ic_instructions,
                imageMarginLeft = 86.dp,
                imageMarginRight = 86.dp,
                firstMistakeImageResId = R.drawable.ic_instructions_mistake_first,
                secondMistakeImageResId = R.drawable.ic_instructions_mistake_second,
                thirdMistakeImageResId = R.drawable.ic_instructions_mistake_third,
                secondMistakeDescResId = R.string.instructions_mistake_description_pending,
                thirdMistakeDescResId = R.string.instructions_mistake_description_pending_third
            )
        }
    }
}
