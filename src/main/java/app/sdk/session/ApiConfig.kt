/*
 * Groups the per-session settings for documents, face, result waiting, extra documents and NFC.
 * DEFAULT has an empty id and every feature disabled.
 */
package app.sdk.session

data class ApiConfig(
    val id: String,
    val documentsInfo: DocumentsInfo,
    val face: FaceConfig,
    val resultsWaiting: ResultsWaiting,
    val additionalDocument: AdditionalDocument,
    val nfc: NfcConfig,
) {

    companion object {

        val DEFAULT = ApiConfig(
            id = "",
            documentsInfo = DocumentsInfo.DEFAULT,
            face = FaceConfig.Disabled,
            resultsWaiting = ResultsWaiting.Disabled,
            additionalDocument = AdditionalDocument.DEFAULT,
            nfc = NfcConfig.Disabled,
        )
    }
}
