/*
 * Tracks the current step of an identification flow and moves it forward, backward or to a
 * recovery screen. Forward moves go through StepResolver and are accepted only for the step
 * currently shown. Backward moves send capture and scan steps to their instructions screen, or end
 * the flow. One-shot events report cancellation with a TeldabexError, success or restart.
 * handleFailure turns each LiveCheckState failure into a step change or an event, and rewrites the
 * session's document parts when NFC is skipped.
 */
package app.liveness2

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.base.LiveNonNullDelegate
import app.base.SingleLiveEventDelegate
import app.base.call
import app.base.setData
import app.compare.Dimensions
import app.compare.SupportedDimensions
import app.liveness.LivenessUploadError
import app.sdk.session.DocumentTypeInfo
import app.sdk.session.SessionState
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.TeldabexConfig
import com.teldabex.sdk.TeldabexError
import com.teldabex.sdk.ui.base.LiveNonNullData
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentPart
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger

class FlowViewModel(
    private val session: SessionState,
    val stepResolver: StepResolver,
) : BaseViewModel() {

    /**
     * Only goBack reads this, and only for steps after COMPARE; as lateinit, reading it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var config: TeldabexConfig

    val step: LiveNonNullData<Step> by LiveNonNullDelegate(Step.INITIALIZE)

    val cancel: LiveData<TeldabexError> by SingleLiveEventDelegate()

    val success: LiveData<Unit> by SingleLiveEventDelegate()

    val retry: LiveData<Unit> by SingleLiveEventDelegate()

    val restart: LiveData<Unit> by SingleLiveEventDelegate()

    /**
     * Sets the step without consulting StepResolver or checking the current step, so it can jump
     * anywhere in the flow.
     */
    fun navigateToStep(nextStep: Step) {
        TeldabexLogger.logMessage("Step next from: ${step.value.order} to ${nextStep.order}")
        step.setData(nextStep)
    }

    fun advanceStep(step: Step) {
        // A completion report for any step other than the one shown is ignored, so a stale or
        // repeated report cannot advance the flow twice.
        if (step.order != this.step.value.order) return
        val nextStep = stepResolver.resolveStep(step)
        TeldabexLogger.logMessage("Step from: ${step.order} to ${nextStep?.order}")
        if (nextStep != null) {
            this.step.setData(nextStep)
        } else {
            // The resolver returns null only when no document matches the selected type, so the
            // flow ends here instead of showing an empty step.
            cancel.setData(TeldabexError.NO_AVAILABLE_DOCUMENT_TYPES)
        }
    }

    fun goBack() {

        // Every branch below returns after one change, so only the first matching check applies
        // and overlapping order ranges are decided by position.
        val value = step.value.order
        if (value == Step.CAPTURE_POA_INSTRUCTIONS.order) {
            TeldabexLogger.logMessage("Step back to ${Step.SELECT_POA_METHOD.order}")
            step.setData(Step.SELECT_POA_METHOD)
            return
        }

        if (value == Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS.order ||
            value == Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS.order ||
            value == Step.CAPTURE_FACE_INSTRUCTIONS.order ||
            value == Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS.order ||
            value == Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS.order
        ) {
            // With a single document type there is nothing else to choose, so backing out of its
            // instructions cancels the whole flow instead of reopening SELECT_DOCUMENT.
            if (session.documents.size == 1) {
                TeldabexLogger.logMessage("Canceled")
                cancel.setData(TeldabexError.CANCELED)
            } else {
                TeldabexLogger.logMessage("Step back to ${Step.SELECT_DOCUMENT.order}")
                step.setData(Step.SELECT_DOCUMENT)
            }
            return
        }

        if (value == Step.TAKE_DOCUMENT_BACK.order) {
            val instructionsStep = Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        if (value == Step.TAKE_DOCUMENT_FRONT.order) {
            val instructionsStep = Step.CAPTURE_DOCUMENT_FRONT_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        if (value == Step.TAKE_FACE.order) {
            val instructionsStep = Step.CAPTURE_FACE_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        if (value == Step.TAKE_SELFIE_WITH_DOCUMENT.order) {
            val instructionsStep = Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        if (value == Step.SCAN_MRZ.order) {
            val instructionsStep = Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        // Proof of address steps from CAPTURE_POA up to (excluding) COMPARE
        if (value in (Step.CAPTURE_POA.order) until (Step.COMPARE.order)) {
            val instructionsStep = Step.CAPTURE_POA_INSTRUCTIONS
            TeldabexLogger.logMessage("Step back to ${instructionsStep.order}")
            step.setData(instructionsStep)
            return
        }

        if (value == Step.UPLOAD_POA.order) {
            val poaMethodsStep = Step.SELECT_POA_METHOD
            TeldabexLogger.logMessage("Step back to ${poaMethodsStep.order}")
            step.setData(poaMethodsStep)
            return
        }

        // After COMPARE, going back reports success when no identification waiting page is
        // configured; with that page enabled it falls through to cancel, as COMPARE and unmatched
        // steps do.
        if (value > Step.COMPARE.order) {
            if (!config.showIdentificationWaitingPage) {
                success.call()
                return
            }
        }

        cancel.setData(TeldabexError.CANCELED)
    }

    fun handleFailure(failure: LiveCheckState) {
        when (failure) {
            is LiveCheckState.VerificationFailure -> {
                val errors = failure.errors
                // The first supported dimension is preferred even when unsupported ones come
                // before it. For [U, S] with only S supported, S is chosen and the flow restarts.
                // For [U] alone, the user returns to document selection. An empty list restarts
                // without showing an error.
                val error: Dimensions? =
                    errors.firstOrNull { it in SupportedDimensions.items } ?: errors.firstOrNull()

                if (error == null || error in SupportedDimensions.items) {
                    TeldabexLogger.logMessage("Verification failed, restarting")
                    step.setData(Step.FORCE_START)
                } else {
                    TeldabexLogger.logMessage("Verification failed, selecting document")
                    step.setData(Step.SELECT_DOCUMENT)
                }
                error?.let {
                    showError.setData(ErrorConfig(it, canContinue = false))
                }
            }
            is LiveCheckState.LiveCheckFailure -> {
                // Only an unknown upload error ends the flow; other liveness errors are logged and
                // leave the step unchanged.
                if (failure.error is LivenessUploadError.UnknownError) {
                    cancel.setData(TeldabexError.CANCELED)
                } else {
                    TeldabexLogger.log(SdkEvent.FaceNotFound)
                    TeldabexLogger.logMessage("Liveness check failed, restarting")
                }
            }
            is LiveCheckState.IdleState -> goBack()
            is LiveCheckState.WaitingFailure -> {
                TeldabexLogger.logMessage("Waiting failed")
                step.setData(Step.FORCE_START)
            }

            is LiveCheckState.RecordUploadFailure -> {
                TeldabexLogger.logError(failure.cause, "Record upload failed")
                restart.call()
            }

            is LiveCheckState.IdentificationFailure -> {
                TeldabexLogger.logMessage("Identification failed confirmed")
                if (failure.tryAgain) {
                    restart.call()
                } else {
                    cancel.setData(TeldabexError.CANCELED)
                }
            }

            // NfcNotAvailable and NfcSettingsCancelled both land on NFC_NOT_ALLOWED, which
            // StepResolver follows with the NFC instructions screen.
            LiveCheckState.NfcNotAvailable -> {
                step.setData(Step.NFC_NOT_ALLOWED)

            }
            is LiveCheckState.NfcScanCancelled -> {
                TeldabexLogger.logMessage("Nfc scan failed confirmed")
                // StepResolver sends FAILURE_NFC and MRZ_FAILURE back to SCAN_NFC and SCAN_MRZ,
                // which gives the user another scan attempt.
                step.setData(Step.FAILURE_NFC)

            }
            is LiveCheckState.MrzScanFailed -> {
                TeldabexLogger.logMessage("Mrz scan failed confirmed")
                step.setData(Step.MRZ_FAILURE)

            }
            is LiveCheckState.NfcSettingsCancelled -> {
                TeldabexLogger.logMessage("Nfc setting cancelled")
                step.setData(Step.NFC_NOT_ALLOWED)

            }
            is LiveCheckState.NfcSkipped -> {
                TeldabexLogger.logMessage("Nfc failure continue")
                Teldabex.disableNfc()

                // Without NFC the data page is captured as a regular front side
                session.documents = session.documents.map {
                    DocumentTypeInfo(
                        it.type,
                        it.parts.map { part -> if (part == DocumentPart.DataPage) DocumentPart.Front else part },
                    )
                }

                // Null when no type is selected, when no document matches it, or when its part
                // list is empty.
                val nextDocumentType: Step? = session.documentType?.let { docType ->
                    session.documents
                        .firstOrNull { it.type == docType }
                        ?.parts
                        ?.firstOrNull()
                        ?.let { DocumentPart.toStep(it) }
                }

                if (nextDocumentType == null) {
                    step.setData(Step.SELECT_DOCUMENT)
                    // With an index of -1, nextDocumentStep starts at part 0 once a document is
                    // chosen.
                    session.documentIndex = -1
                } else {
                    // Index 0 marks the first part as the one being captured, so the next resolve
                    // moves on to part 1.
                    session.documentIndex = 0
                    step.setData(nextDocumentType)
                }

            }

        }
    }
}
