package app.nfc.model

/**
 * The data read from a document chip, as uploaded to the backend; faceImage is a Base64 PNG.
 */
data class NfcResponse(
    val name: String?,
    val surname: String?,
    val passportNumber: String?,
    val pesel: String?,
    val expireDate: String?,
    val dateOfBirth: String?,
    val nationality: String?,
    val gender: String?,
    val accessKey: String?,
    val faceImage: String?,
)
