/*
 * Lists the outcomes a live check can reach: failure states carry their cause, such as an upload
 * error, session result, mismatched dimensions, a retry flag or a throwable, while plain objects
 * mark NFC, MRZ and idle states.
 */
package app.liveness2

import app.compare.Dimensions
import app.liveness.LivenessUploadError
import countdown.SessionResult

sealed class LiveCheckState {
    object NfcNotAvailable : LiveCheckState()
    data class LiveCheckFailure(val error: LivenessUploadError) : LiveCheckState()
    data class WaitingFailure(val error: SessionResult) : LiveCheckState()
    data class VerificationFailure(val errors: List<Dimensions>) : LiveCheckState()
    data class IdentificationFailure(val tryAgain: Boolean) : LiveCheckState()
    data class RecordUploadFailure(val cause: Throwable) : LiveCheckState()
    object MrzScanFailed : LiveCheckState()
    object NfcSettingsCancelled : LiveCheckState()
    object IdleState : LiveCheckState()
    object NfcScanCancelled : LiveCheckState()
    object NfcSkipped : LiveCheckState()
}
