/*
 * Holds one fixed set of resources per capture screen, picked by PhotoFragment from the mode and
 * document type. titleRes is shown while the camera is live, while hintRes and descriptionRes are
 * shown in the review state after a picture. roundPreview selects the square preview size, and
 * tipRes names the tip drawable.
 */
package photo

import res.R

/**
 * Each screen is a singleton object, so PhotoFragment can match screens in a when without an else
 * branch.
 */
sealed class PhotoScreenData(
    val titleRes: Int,
    val hintRes: Int,
    val descriptionRes: Int,
    val roundPreview: Boolean = false,
    val tipRes: Int
) {
    object PassportData :
        PhotoScreenData(R.string.title_passport, R.string.hint_document_check, R.string.description_document_check, tipRes = R.drawable.tip_passport)

    object IdCardSelfieData :
        PhotoScreenData(R.string.title_id_card_selfie, R.string.hint_document_check, R.string.description_document_check, tipRes = R.drawable.tip_id_card_selfie)

    object IdCardData :
        PhotoScreenData(R.string.title_id_card, R.string.hint_document_check, R.string.description_document_check, tipRes = R.drawable.tip_id_card)

    object DriverLicenseSelfieData : PhotoScreenData(
        R.string.title_driver_license_selfie,
        R.string.hint_document_check,
        R.string.description_document_check,
        tipRes = R.drawable.tip_driver_license_selfie
    )

    object DriverLicenseData :
        PhotoScreenData(R.string.title_driver_license, R.string.hint_document_check, R.string.description_document_check, tipRes = R.drawable.tip_driver_license)

    object SelfieWithDocumentData : PhotoScreenData(
        R.string.title_selfie_with_document,
        R.string.hint_photo_check,
        R.string.description_photo_check,
        roundPreview = true,
        tipRes = R.drawable.tip_selfie_with_document
    )

    /**
     * A tipRes of 0 fails PhotoFragment's tipRes > 0 check, so this screen sets no tip image.
     */
    object ProofOfAddressData : PhotoScreenData(
        R.string.title_proof_of_address,
        R.string.hint_photo_check,
        R.string.description_photo_check,
        tipRes = 0
    )
}
