/*
 * Parses backend JSON with Gson into the response classes and maps them with toModel or
 * toSessionSetup. It checks the defaults filled in for missing or empty sections, and that names
 * with no matching enum value map to Unknown.
 */
package app.session.model

import app.sdk.session.AdditionalDocument
import app.sdk.session.ApiConfig
import app.sdk.session.DocumentTypeInfo
import app.sdk.session.DocumentsInfo
import app.sdk.session.FaceConfig
import app.sdk.session.NfcConfig
import app.sdk.session.NfcType
import app.sdk.session.ResultsWaiting
import com.google.gson.Gson
import com.teldabex.sdk.api.session.SessionSetupResponse
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType
import com.teldabex.sdk.usecase.session.configuration.SessionSetup
import com.teldabex.sdk.usecase.session.configuration.Steps
import org.junit.Assert.assertEquals
import org.junit.Test

/** The backend's JSON as the SDK's Gson reads it, mapped to the session models. */
class ResponseMappersTest {
    private val gson = Gson()

    /**
     * Parses the text as an ApiConfigResponse and maps it straight to the ApiConfig model.
     */
    private fun config(json: String) = gson.fromJson(json, ApiConfigResponse::class.java).toModel()

    @Test
    fun missingFieldsGiveTheDefaults() {
        assertEquals(ApiConfig.DEFAULT, config("{}"))
        // Present but empty sections map field by field: enabled defaults to false, lists to empty
        // and the id to "". An enabled nfc section with no type gets NfcType.Empty; only the flags
        // given as true come out true.
        assertEquals(
            ApiConfig(
                id = "",
                documentsInfo = DocumentsInfo(enabled = false, types = emptyList()),
                face = FaceConfig(enabled = true, activeLivenessEnabled = false, passiveLivenessEnabled = false),
                resultsWaiting = ResultsWaiting(enabled = false, autoCompleteSkip = false),
                additionalDocument = AdditionalDocument(enabled = false, types = emptyList()),
                nfc = NfcConfig(enabled = true, type = NfcType.Empty),
            ),
            config("""{"document": {}, "face": {"enabled": true}, "resultsWaiting": {}, "additionalDocument": {}, "nfc": {"enabled": true}}"""),
        )
        // An empty setup response maps to SessionSetup.EMPTY, just as an empty config maps to
        // ApiConfig.DEFAULT.
        assertEquals(SessionSetup.EMPTY, gson.fromJson("{}", SessionSetupResponse::class.java).toSessionSetup())
    }

    @Test
    fun unknownNamesMapToUnknown() {
        val model = config(
            """{"document": {"enabled": true, "types": [
                   {"name": "DriverLicense", "parts": [{"name": "Back"}, {"name": "back"}]}, {"name": "Visa"}, {}]},
                "additionalDocument": {"types": [{"name": "ProofOfAddress"}, {"name": "selfieWithDoc"}]}}""",
        )
        // Part names match case-sensitively, so "back" is Unknown while "Back" is Back. A type
        // with an unknown name or with no name at all maps to Unknown and gets an empty parts
        // list.
        assertEquals(
            listOf(
                DocumentTypeInfo(DocumentType.DriverLicense, listOf(DocumentPart.Back, DocumentPart.Unknown)),
                DocumentTypeInfo(DocumentType.Unknown, emptyList()),
                DocumentTypeInfo(DocumentType.Unknown, emptyList()),
            ),
            model.documentsInfo.types,
        )
        // Additional document types follow the same rule: "selfieWithDoc" has no matching value
        // and becomes Unknown.
        assertEquals(
            listOf(AdditionalDocument.AdditionalDocumentType.ProofOfAddress, AdditionalDocument.AdditionalDocumentType.Unknown),
            model.additionalDocument.types,
        )

        val steps = gson.fromJson(
            """{"steps": [{"type": "KycIdentification", "order": 2, "setupId": "s"}, {"type": "Selfie"}]}""",
            SessionSetupResponse::class.java,
        ).toSessionSetup().steps
        // An unknown step type maps to Unknown, a missing order to -1 and a missing setupId to "".
        assertEquals(
            listOf(Steps(Steps.StepType.KycIdentification, 2, "s"), Steps(Steps.StepType.Unknown, -1, "")),
            steps,
        )
    }
}
