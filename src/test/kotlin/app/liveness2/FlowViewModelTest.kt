/*
 * Checks FlowViewModel's back navigation and failure handling against the shared SessionState and
 * the global config. Each test resets the session to one ID card with a front side and
 * re-initialises the config, so one test's state is not seen by the next. navigateToStep and
 * goBack change the step value, while cancel, success, restart and showError are separate outcomes
 * read afterwards.
 */
package app.liveness2

import app.compare.Dimensions
import app.liveness.LivenessUploadError
import app.sdk.session.DocumentTypeInfo
import app.sdk.session.SessionState
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowViewModelTest {
    private lateinit var flow: FlowViewModel

    @Before
    fun setUp() {
        // SessionState is a shared object, so it is reset before the documents are set.
        SessionState.reset()
        SessionState.documents = listOf(DocumentTypeInfo(DocumentType.IdCard, listOf(DocumentPart.Front)))
        Teldabex.init(TeldabexConfig.Builder().build())
        flow = FlowViewModel(SessionState, StepResolver(SessionState))
        // The view model reads its config through this property, which tests replace to change one
        // option.
        flow.config = Teldabex.config
    }

    /**
     * Navigates to a step, goes back once and returns where the flow landed; from a step with
     * nothing before it, the step stays and cancel is set instead.
     */
    private fun backFrom(step: Step): Step {
        flow.navigateToStep(step)
        flow.goBack()
        return flow.step.value
    }

    @Test
    fun backGoesToTheStepBeforeOrCancels() {
        assertEquals(Step.SELECT_POA_METHOD, backFrom(Step.CAPTURE_POA_INSTRUCTIONS))
        assertEquals(Step.SELECT_POA_METHOD, backFrom(Step.UPLOAD_POA))
        assertEquals(Step.CAPTURE_POA_INSTRUCTIONS, backFrom(Step.CAPTURE_POA))
        assertEquals(Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS, backFrom(Step.TAKE_DOCUMENT_BACK))
        assertEquals(Step.CAPTURE_FACE_INSTRUCTIONS, backFrom(Step.TAKE_FACE))
        assertEquals(Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS, backFrom(Step.SCAN_MRZ))
        // None of the back moves above cancels the flow.
        assertNull(flow.cancel.value)

        // With only one document type offered, back from the face instructions stays put and
        // cancels.
        assertEquals(Step.CAPTURE_FACE_INSTRUCTIONS, backFrom(Step.CAPTURE_FACE_INSTRUCTIONS))
        assertEquals(TeldabexError.CANCELED, flow.cancel.value)
        SessionState.documents += DocumentTypeInfo(DocumentType.Passport, listOf(DocumentPart.Front))
        // With a second document type offered, back from the front instructions returns to the
        // document choice instead.
        assertEquals(Step.SELECT_DOCUMENT, backFrom(Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS))
    }

    @Test
    fun backAfterCompareSucceedsOnlyWithoutTheWaitingPage() {
        // With the default config, which shows the waiting page, back from SUCCESS cancels and
        // reports no success.
        backFrom(Step.SUCCESS)
        assertEquals(TeldabexError.CANCELED, flow.cancel.value)
        assertNull(flow.success.value)
        flow.config = TeldabexConfig.Builder().showIdentificationWaitingScreen(false).build()
        backFrom(Step.SUCCESS)
        // With the waiting page off, the same back move reports success.
        assertEquals(Unit, flow.success.value)
    }

    @Test
    fun verificationFailuresRestartOrReselectAndShowTheError() {
        // No reasons: the flow restarts from FORCE_START and shows no error.
        flow.handleFailure(LiveCheckState.VerificationFailure(emptyList()))
        assertEquals(Step.FORCE_START, flow.step.value)
        assertNull(flow.showError.value)

        flow.handleFailure(LiveCheckState.VerificationFailure(listOf(Dimensions.LargeDimensions)))
        // One reason: the flow goes back to document selection and shows that reason.
        assertEquals(Step.SELECT_DOCUMENT, flow.step.value)
        assertEquals(Dimensions.LargeDimensions, flow.showError.value!!.message)

        flow.handleFailure(LiveCheckState.VerificationFailure(listOf(Dimensions.LargeDimensions, Dimensions.SmallDimensions)))
        assertEquals(Step.FORCE_START, flow.step.value)
        // Several reasons: the flow restarts, and the last reason is the one shown.
        assertEquals(Dimensions.SmallDimensions, flow.showError.value!!.message)
    }

    @Test
    fun failuresEndRestartOrMoveTheFlow() {
        flow.navigateToStep(Step.TAKE_FACE)
        flow.handleFailure(LiveCheckState.LiveCheckFailure(LivenessUploadError.BadRequestError))
        // A bad request keeps the face step for another try and does not cancel.
        assertEquals(Step.TAKE_FACE, flow.step.value)
        assertNull(flow.cancel.value)
        flow.handleFailure(LiveCheckState.LiveCheckFailure(LivenessUploadError.UnknownError))
        assertEquals(TeldabexError.CANCELED, flow.cancel.value)

        // tryAgain restarts the whole flow through the restart event.
        flow.handleFailure(LiveCheckState.IdentificationFailure(tryAgain = true))
        assertEquals(Unit, flow.restart.value)

        flow.handleFailure(LiveCheckState.NfcSettingsCancelled)
        assertEquals(Step.NFC_NOT_ALLOWED, flow.step.value)
        flow.handleFailure(LiveCheckState.NfcScanCancelled)
        assertEquals(Step.FAILURE_NFC, flow.step.value)
        flow.handleFailure(LiveCheckState.MrzScanFailed)
        assertEquals(Step.MRZ_FAILURE, flow.step.value)
    }

    @Test
    fun skippingNfcCapturesTheDataPageAsAFrontSide() {
        Teldabex.init(TeldabexConfig.Builder().setNFCScanMode(NFCScan.Optional).build())
        SessionState.documents = listOf(DocumentTypeInfo(DocumentType.Passport, listOf(DocumentPart.DataPage)))
        SessionState.documentType = DocumentType.Passport
        // Skipping NFC turns NFC off in the config, replaces the data page with a front side and
        // starts front capture at document index 0.
        flow.handleFailure(LiveCheckState.NfcSkipped)
        assertEquals(NFCScan.No, Teldabex.config.NFCScan)
        assertEquals(listOf(DocumentPart.Front), SessionState.documents.single().parts)
        assertEquals(Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS, flow.step.value)
        assertEquals(0, SessionState.documentIndex)

        SessionState.documentType = null
        // With no chosen type, the flow returns to document selection and the index goes back to
        // -1.
        flow.handleFailure(LiveCheckState.NfcSkipped)
        assertEquals(Step.SELECT_DOCUMENT, flow.step.value)
        assertEquals(-1, SessionState.documentIndex)
    }
}
