/*
 * Maps the step the user has just finished to the next step to show. It reads SDK configuration
 * and session flags to skip screens that are turned off. A skip recurses as if the skipped step
 * had also finished, so one call can pass several disabled screens. Document capture walks the
 * selected type's parts through session.documentIndex, and nextDocumentStep increments that index
 * for each part it hands out.
 */
package app.liveness2

import app.sdk.session.SessionState
import com.teldabex.sdk.Teldabex
import com.teldabex.sdk.enums.NFCScan
import com.teldabex.sdk.ui.main.Step
import com.teldabex.sdk.usecase.document.DocumentPart
import com.teldabex.sdk.usecase.document.DocumentType

class StepResolver(private val session: SessionState) {

    fun resolveStep(step: Step): Step? {
        return when (step) {
            Step.INITIALIZE -> {
                if (Teldabex.config.showStartScreen) {
                    Step.next(Step.INITIALIZE)
                } else {
                    // Without a start screen, START is treated as done and the flow continues from
                    // its successor.
                    resolveStep(Step.START)
                }
            }
            Step.START, Step.FORCE_START -> {
                if (session.skipConsent) {
                    // With consent skipped, TERMS is resolved too, which falls through to the
                    // default Step.next(TERMS).
                    resolveStep(Step.TERMS)
                } else {
                    Step.TERMS
                }
            }
            Step.TAKE_DOCUMENT_FRONT -> nextDocumentStep(step)
            Step.TAKE_DOCUMENT_BACK -> resolveRegistrationStep()
            Step.TAKE_FACE -> {
                if (!Teldabex.config.showSelfieWithDocumentScreen) {
                    resolveStep(Step.TAKE_SELFIE_WITH_DOCUMENT)
                } else {
                    Step.CAPTURE_SELFIE_WITH_DOCUMENT_INSTRUCTIONS
                }
            }
            Step.COMPARE -> {
                when {
                    Teldabex.config.showIdentificationWaitingPage ->
                        Step.IDENTIFICATION_WAITING_PAGE
                    // When the waiting screen is off, WAITING is resolved as done, which leads to
                    // SUCCESS or to the step after it, depending on showSuccess.
                    !Teldabex.config.showWaitingScreen -> resolveStep(Step.WAITING)
                    else -> Step.WAITING
                }
            }
            Step.TAKE_SELFIE_WITH_DOCUMENT -> {
                if (session.proofOfAddress) {
                    Step.SELECT_POA_METHOD
                } else {
                    // Without proof of address, the POA steps are bypassed by resolving
                    // CAPTURE_POA as finished.
                    resolveStep(Step.CAPTURE_POA)
                }
            }
            Step.UPLOAD_POA -> resolveStep(Step.CAPTURE_POA)
            Step.WAITING -> if (Teldabex.config.showSuccess) Step.SUCCESS else resolveStep(Step.SUCCESS)
            Step.IDENTIFICATION_WAITING_PAGE_RESULT -> Step.FINISH
            Step.SELECT_DOCUMENT -> nextDocumentStep(step)
            Step.NFC_NOT_ALLOWED -> Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS
            Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS -> Step.SCAN_NFC
            Step.SCAN_NFC -> Step.CAPTURE_FACE_INSTRUCTIONS
            Step.FAILURE_NFC -> Step.SCAN_NFC
            Step.MRZ_SUCCESS ->  {
                if(Teldabex.config.NFCScan ==  NFCScan.No){
                    Step.CAPTURE_FACE_INSTRUCTIONS
                }else{
                    Step.CAPTURE_DOCUMENT_NFC_INSTRUCTIONS
                }
            }
            Step.MRZ_FAILURE -> Step.SCAN_MRZ
            else -> Step.next(step)
        }
    }

    private fun nextDocumentStep(step: Step): Step? {
        // Returns null when no document has the selected type; resolveStep passes that null on to
        // its caller.
        val documentType = session.documents.firstOrNull { it.type == session.documentType } ?: return null

        val documentParts = documentType.parts
        return when {
            // For parts [Front, Back]: index -1 returns Front and sets 0, and index 0 returns Back
            // and sets 1. Index 1 finds no part at 2 and goes to registration. Only an index of 2
            // or more skips to Step.next(step).
            session.documentIndex + 1 > documentParts.size -> Step.next(step)
            else -> { documentParts.getOrNull(session.documentIndex + 1)?.let {
                // The index is raised before the step is chosen, so it names the part whose step
                // is returned.
                session.documentIndex++
                // With NFC enabled the back side is replaced by the MRZ scan
                val nfcInstructions = DocumentPart.toStep(it) == Step.CAPTURE_DOCUMENT_BACK_INSTRUCTIONS
                        && (session.documentType != DocumentType.DriverLicense)
                        &&(Teldabex.config.NFCScan == NFCScan.Mandatory || Teldabex.config.NFCScan == NFCScan.Optional)
                if (nfcInstructions) {
                    Step.CAPTURE_DOCUMENT_MRZ_INSTRUCTIONS
                } else {
                    DocumentPart.toStep(it)
                }
            } ?: resolveRegistrationStep()
            }
        }
    }

    private fun resolveRegistrationStep(): Step? {
        return if (session.registration) {
            // Driver licenses skip registration when configured; resolving REGISTRATION as done
            // moves to the step after it, as when registration is off.
            if (session.documentType == DocumentType.DriverLicense && Teldabex.config.skipRegistrationIfDriverLicense)
                resolveStep(Step.REGISTRATION)
            else
                Step.REGISTRATION
        } else {
            resolveStep(Step.REGISTRATION)
        }
    }
}
