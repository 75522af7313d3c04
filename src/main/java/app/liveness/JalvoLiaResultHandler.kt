/*
 * Links a JalvoLia scan to the liveness upload and turns the upload's outcome back into SDK calls
 * and flow callbacks. On construction it observes the view model's completed and failed events
 * with observeForever. handleResult either starts the upload or posts an error straight to failed.
 * A failed event asks the SDK to retry and reports the error. A completed event calls succeed,
 * advances the flow and drops both observers. destroy must be called when the owner goes away,
 * because these observers are not tied to any lifecycle.
 */
package app.liveness

import androidx.lifecycle.Observer
import app.base.setData
import teldabex.events.SdkEvent
import teldabex.events.TeldabexLogger
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus

internal class JalvoLiaResultHandler(
    private val viewModel: LivenessViewModel,
    onSuccess: () -> Unit,
    onFailure: (error: LivenessUploadError) -> Unit
) {

    val onSuccess = onSuccess
    val onError = onFailure
    /**
     * Stays null until the first handleResult call, so an event arriving earlier reaches only the
     * flow callback and no SDK call.
     */
    var scanCallback: JalvoLiaFaceScanResultCallback? = null

    /**
     * Both observers are kept in fields so that removeObserver gets the same instances that were
     * registered; a fresh lambda would not match and would stay subscribed.
     */
    private val successObserver = Observer<Unit> { onSuccessCallback(it) }

    private val failureObserver = Observer<LivenessUploadError> { this.onFailure(it) }

    fun handleResult(
        sessionResult: JalvoLiaSessionResult,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback
    ) {
        // Kept so the upload's later outcome can tell JalvoLia to succeed or retry this scan.
        scanCallback = faceScanResultCallback
        viewModel.apply {
            TeldabexLogger.logMessage("JalvoLia session result : ${sessionResult.status}")
            when (sessionResult.status) {
                JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                    TeldabexLogger.log(SdkEvent.FaceTaken)
                    launch(operation =
                        LivenessUploadCoroutine(
                            this,
                            sessionResult
                        )
                    )
                }
                // Each status listed here is wrapped in InternalSdkError, which keeps the status.
                // Every status not named in this when falls to else and becomes UnknownError.
                JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL,
                JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID,
                JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR,
                JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
                JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED,
                JalvoLiaSessionStatus.LOCKED_OUT,
                JalvoLiaSessionStatus.MISSING_GUIDANCE_IMAGES,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID,
                JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> {
                    failed.setData(LivenessUploadError.InternalSdkError(sessionResult.status))
                }
                else -> {
                    failed.setData(LivenessUploadError.UnknownError)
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
        // Only success removes the observers. After a failure they stay, so the result of the
        // retried scan is still handled.
        viewModel.failed.removeObserver(failureObserver)
    }

    // A failed upload asks JalvoLia to retry the scan; every failure then goes to the flow.
    fun onFailure(error: LivenessUploadError) {
        scanCallback?.retry()
        onError(error)
    }

    fun destroy() {
        viewModel.apply {
            completed.removeObserver(successObserver)
            failed.removeObserver(failureObserver)
        }
    }

    /**
     * Init blocks and property initializers run in text order, so both observer fields are already
     * set when they are registered here.
     */
    init {
        viewModel.apply {
            failed.observeForever(failureObserver)
            completed.observeForever(successObserver)
        }
    }

}
