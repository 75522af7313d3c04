/*
 * Holds the deserialized session configuration; toModel hands each present section to its own
 * response class and swaps each absent one for a fixed fallback, so the resulting ApiConfig holds
 * no nulls.
 */
package app.session.model

import app.sdk.session.AdditionalDocument
import app.sdk.session.ApiConfig
import app.sdk.session.DocumentsInfo
import app.sdk.session.FaceConfig
import app.sdk.session.NfcConfig
import app.sdk.session.ResultsWaiting
import com.google.gson.annotations.SerializedName

internal data class ApiConfigResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("document")
    var document: DocumentResponse? = null,
    @SerializedName("face")
    var face: FaceResponse? = null,
    @SerializedName("resultsWaiting")
    var resultsWaiting: ResultsWaitingResponse? = null,
    @SerializedName("additionalDocument")
    var additionalDocument: AdditionalDocumentResponse? = null,
    @SerializedName("nfc")
    var nfc: NfcResponse? = null,
) {
    /**
     * For example, a payload holding only face keeps that section, while documents and additional
     * document take their DEFAULT, results waiting and NFC take Disabled, and the id becomes an
     * empty string.
     */
    fun toModel(): ApiConfig =
        ApiConfig(
            id = id.orEmpty(),
            documentsInfo = document?.toModel() ?: DocumentsInfo.DEFAULT,
            face = face?.toModel() ?: FaceConfig.Disabled,
            resultsWaiting = resultsWaiting?.toModel() ?: ResultsWaiting.Disabled,
            additionalDocument = additionalDocument?.toModel() ?: AdditionalDocument.DEFAULT,
            nfc = nfc?.toModel() ?: NfcConfig.Disabled,
        )
}
