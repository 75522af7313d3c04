/*
 * Checks the step order and which step StepResolver picks after a given one, based on the shared
 * SessionState and the global config set through Teldabex.init. Each test starts from a reset
 * session and a default config. config() rebuilds the whole config from defaults, so options set
 * by an earlier call are lost.
 */
package app.liveness2

import app.sdk.session.DocumentTypeInfo
import app.sdk.session.SessionState
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class StepResolverTest {
    private val resolver = StepResolver(SessionState)

    @Before
    fun setUp() {
        SessionState.reset()
        config()
    }

    /**
     * Each call builds a fresh config from the defaults plus the given changes.
     */
    private fun config(builder: TeldabexConfig.Builder.() -> Unit = {}) =
        Teldabex.init(TeldabexConfig.Builder().apply(builder).build())

    private fun select(type: DocumentType, vararg parts: DocumentPart) {
        SessionState.documents = listOf(DocumentTypeInfo(type, parts.toList()))
        SessionState.documentType = type
        // The part index is reset to -1 so each selection starts before its first part.
        SessionState.documentIndex = -1
    }

    @Test
    fun stepOrder() {
        // START and FORCE_START both come before TERMS.
        assertTrue(Step.START.order < Step.TERMS.order && Step.FORCE_START.order < Step.TERMS.order)
        assertEquals(Step.COMPARE, Step.next(Step.CAPTURE_POA))
        assertEquals(Step.FINISH, Step.values().maxByOrNull { it.order })
        assertNull(Step.next(Step.FINISH))
        // Each step's order equals its position in the enum, so order values have no gaps or
        // duplicates.
        assertEquals(Step.values().indices.toList(), Step.values().map { it.order })
    }

    @Test
    fun startAndConsentCanBeSkipped() {
        assertEquals(Step.START, resolver.resolveStep(Step.INITIALIZE))
        assertEquals(Step.TERMS, resolver.resolveStep(Step.FORCE_START))
        SessionState.skipConsent = true
        config { showStartScreen(false) }
        assertEquals(Step.SELECT_DOCUMENT, resolver.resolveStep(Step.INITIALIZE))
    }

    @Test
    fun documentPartsLeadThroughCaptureToRegistration() {
        select(DocumentType.IdCard, DocumentPart.Front, DocumentPart.Back)
        SessionState.registration = true
        assertEquals(Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS, resolver.resolveStep(Step.SELECT_DOCUMENT))
        assertEquals(Step.TAKE_DOCUMENT_FRONT, resolver.resolveStep(Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS))
        assertEquals(Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS, resolver.resolveStep(Step.TAKE_DOCUMENT_FRONT))
        // After the last part, registration comes next because registration is set in the session.
        assertEquals(Step.REGISTRATION, resolver.resolveStep(Step.TAKE_DOCUMENT_BACK))
        assertEquals(Step.CAPTURE_FACE_INSTRUCTIONS, resolver.resolveStep(Step.REGISTRATION))

        select(DocumentType.DriverLicense, DocumentPart.Front)
        config { setSkipRegistrationIfDriverLicense(true) }
        // Resolved only for its effect on the session; the returned step is not checked.
        resolver.resolveStep(Step.SELECT_DOCUMENT)
        // A one-part driver licence with the skip option goes straight from the front capture to
        // the face instructions.
        assertEquals(Step.CAPTURE_FACE_INSTRUCTIONS, resolver.resolveStep(Step.TAKE_DOCUMENT_FRONT))

        SessionState.documentType = DocumentType.Passport
        // Passport is chosen but only a driver licence is offered, so no step resolves.
        assertNull(resolver.resolveStep(Step.SELECT_DOCUMENT))
    }

    @Test
    fun nfcReplacesTheBackSideWithTheMrzExceptForDriverLicences() {
        config { setNFCScanMode(NFCScan.Optional) }
        select(DocumentType.IdCard, DocumentPart.Front, DocumentPart.Back)
        resolver.resolveStep(Step.SELECT_DOCUMENT)
        // With NFC optional, an ID card's back side is replaced by the MRZ scan.
        assertEquals(Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS, resolver.resolveStep(Step.TAKE_DOCUMENT_FRONT))
        assertEquals(Step.MRZ_SUCCESS, resolver.resolveStep(Step.SCAN_MRZ))
        assertEquals(Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS, resolver.resolveStep(Step.MRZ_SUCCESS))

        select(DocumentType.DriverLicense, DocumentPart.Front, DocumentPart.Back)
        resolver.resolveStep(Step.SELECT_DOCUMENT)
        // Driver licences keep their back side even with NFC optional.
        assertEquals(Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS, resolver.resolveStep(Step.TAKE_DOCUMENT_FRONT))

        config { setNFCScanMode(NFCScan.No) }
        // With NFC off, MRZ success leads to the face instructions instead of the NFC
        // instructions.
        assertEquals(Step.CAPTURE_FACE_INSTRUCTIONS, resolver.resolveStep(Step.MRZ_SUCCESS))
    }

    @Test
    fun selfieProofOfAddressAndTheEndFollowTheConfig() {
        // By default, face capture is followed by the selfie-with-document step.
        assertEquals(Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS, resolver.resolveStep(Step.TAKE_FACE))
        assertEquals(Step.COMPARE, resolver.resolveStep(Step.TAKE_SELFIE_WITH_DOCUMENT))
        SessionState.proofOfAddress = true
        // With proof of address set, its method choice comes before COMPARE.
        assertEquals(Step.SELECT_POA_METHOD, resolver.resolveStep(Step.TAKE_SELFIE_WITH_DOCUMENT))
        assertEquals(Step.COMPARE, resolver.resolveStep(Step.UPLOAD_POA))
        assertEquals(Step.IDENTIFICATION_WAITING_PAGE, resolver.resolveStep(Step.COMPARE))
        assertEquals(Step.FINISH, resolver.resolveStep(Step.IDENTIFICATION_WAITING_PAGE_RESULT))

        config { showSelfieWithDocumentScreen(false); showIdentificationWaitingScreen(false) }
        assertEquals(Step.SELECT_POA_METHOD, resolver.resolveStep(Step.TAKE_FACE))
        assertEquals(Step.SUCCESS, resolver.resolveStep(Step.COMPARE))
        config { showIdentificationWaitingScreen(false); showSuccessScreen(false) }
        // With both the waiting page and the success screen off, COMPARE ends the flow.
        assertEquals(Step.FINISH, resolver.resolveStep(Step.COMPARE))
    }
}
