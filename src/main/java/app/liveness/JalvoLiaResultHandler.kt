package app.liveness

import androidx.lifecycle.Observer
import app.base.post
import app.logging.LogEvent
import app.logging.SdkLogger
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus

internal class JalvoLiaResultHandler(
    private val viewModel: LivenessViewModel,
    onSuccess: () -> Unit,
    onFailure: (error: LivenessError) -> Unit
) {

    val onSuccess = onSuccess
    var scanCallback: JalvoLiaFaceScanResultCallback? = null

    /**
     * Fires when the view model reports a completed upload.
     */
    private val successObserver = Observer<Unit> { onSuccessCallback(it) }

    private val failureObserver = Observer<LivenessError> { this.onFailure(it) }

    fun handleResult(
        sessionResult: JalvoLiaSessionResult,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback
    ) {
        // Kept so the upload's later outcome can tell JalvoLia to succeed or retry this scan.
        scanCallback = faceScanResultCallback
        viewModel.apply {
            SdkLogger.debug("JalvoLia session result : ${sessionResult.status}")
            when (sessionResult.status) {
                JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                    SdkLogger.log(LogEvent.JalvoLiaSessionCompleted)
                    // Only a completed session is uploaded; the upload reports back through
                    // completed or failed.
                    launch(
                        LivenessUploadCoroutine(
                            this,
                            sessionResult
                        )
                    )
                }
                JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL,
                JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID,
                JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR,
                JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
                JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED,
                JalvoLiaSessionStatus.LOCKED_OUT,
                JalvoLiaSessionStatus.MISSING_GUIDANCE_IMAGES,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> {
                    // These statuses end the attempt with an SDK error carrying the status; any
                    // other status, including user cancellation, becomes an unknown error.
                    failed.post(LivenessError.InternalSdkError(sessionResult.status))
                }
                else -> {
                    failed.post(LivenessError.UnknownError)
                }
            }
        }
    }

    /**
     * Tells JalvoLia the scan succeeded, advances the flow, then unsubscribes so a later event
     * cannot advance twice.
     */
    fun onSuccessCallback(unit: Unit) {
        scanCallback?.succeed()
        onSuccess()
        viewModel.completed.removeObserver(successObserver)
        viewModel.failed.removeObserver(failureObserver)
    }

    // A failed upload only asks JalvoLia to retry the scan.
    fun onFailure(error: LivenessError) {
        scanCallback?.retry()
    }

    /**
     * Safe to call more than once; removing an observer that is not registered does nothing.
     */
    fun destroy() {
        viewModel.apply {
            completed.removeObserver(successObserver)
            failed.removeObserver(failureObserver)
        }
    }

    init {
        viewModel.apply {
            failed.observeForever(failureObserver)
            completed.observeForever(successObserver)
        }
    }

}
